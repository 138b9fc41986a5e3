#!/usr/bin/env bash
# Unpacks every AAR that build/pom.xml copied to target/aar and links src/main/res with their res
# folders into target/resources.ap_, the resource package that Robolectric loads, and writes the R
# classes of the libraries' packages. The app's R and androidx.cardview.R are kept in src/main/java.
set -euo pipefail
out=target/aar-res
gen=target/generated-sources/aapt
rm -rf "$out" "$gen"
mkdir -p "$out/ids/values" "$gen"
args=()
pkgs=()
for f in target/aar/*.aar; do
  n=$(basename "$f" .aar)
  d=target/aar/$n
  rm -rf "$d"
  unzip -q -o "$f" -d "$d"
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$p" = androidx.cardview ] || pkgs+=("$p")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$out/$n"
  # Debian's aapt reads neither <id name="X"/> nor a format on an android: attr in a styleable.
  find "$out/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  args+=(-S "$out/$n")
done
# Some layouts use an @+id/ name before the layout that defines it.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out" src/main/res --include='*.xml' | sort -u |
    sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$out/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -S "$out/ids" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f "$gen/com/aldefen/melonplaygroundmodinstaller/R.java"
