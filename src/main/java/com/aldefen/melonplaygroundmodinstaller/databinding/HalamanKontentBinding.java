/*
 * Inflates the halaman_kontent layout, whose root is a RelativeLayout, and caches the mod page's
 * views by id in the constructor. These are the texts, two images, the download button, a rounded
 * text progress bar and an ad container. The tests expect HalamanKonten to fill title, kontenTipe
 * and desc from its konten extra. They also expect the btnDownload text to move between Download,
 * Install and Open App.
 */
package com.aldefen.melonplaygroundmodinstaller.databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import com.aldefen.melonplaygroundmodinstaller.R;

/**
 * View binding for layout halaman_kontent: each view that the code uses, found by its id.
 */
public final class HalamanKontentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * DownloadTest expects this button hidden while a download runs, and shown again reading
   * Download after a cancel.
   */
  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialTextView desc;

  @NonNull
  public final MaterialTextView kontenTipe;

  /**
   * InstallTest waits for this slot's layout height to become WRAP_CONTENT when no native ad is
   * filled.
   */
  @NonNull
  public final RelativeLayout nativeAdLayout;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final TextRoundCornerProgressBar progressIndicator;

  @NonNull
  public final ShapeableImageView screenshot;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final Toolbar toolbar;

  private HalamanKontentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.appbarLayout = rootView.findViewById(R.id.appbarLayout);
    this.btnDownload = rootView.findViewById(R.id.btnDownload);
    this.desc = rootView.findViewById(R.id.desc);
    this.kontenTipe = rootView.findViewById(R.id.kontenTipe);
    this.nativeAdLayout = rootView.findViewById(R.id.nativeAdLayout);
    this.poster = rootView.findViewById(R.id.poster);
    this.progressIndicator = rootView.findViewById(R.id.progressIndicator);
    this.screenshot = rootView.findViewById(R.id.screenshot);
    this.title = rootView.findViewById(R.id.title);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HalamanKontentBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root must be a RelativeLayout, or this cast throws; with no parent, its root
    // layout_ attributes are not applied.
    return new HalamanKontentBinding((RelativeLayout) inflater.inflate(R.layout.halaman_kontent, null, false));
  }
}
