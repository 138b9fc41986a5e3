#!/usr/bin/env bash
# Part of the catalog server stand-in: makes its key pair for mods.example (target/catalog.p12) and a
# trust store holding its certificate (target/catalog-trust.p12), which the JVM is given as
# javax.net.ssl.trustStore. Made anew on each build; nothing here is committed.
set -euo pipefail
cd target
[ -f catalog-trust.p12 ] && exit 0
rm -f catalog.p12 catalog.crt
keytool -genkeypair -keystore catalog.p12 -storetype PKCS12 -storepass changeit -alias catalog \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=mods.example -ext SAN=dns:mods.example
keytool -exportcert -keystore catalog.p12 -storepass changeit -alias catalog -file catalog.crt
keytool -importcert -noprompt -keystore catalog-trust.p12 -storetype PKCS12 -storepass changeit \
  -alias catalog -file catalog.crt
