/*
 * Inflates the dialog_keluar_iklan layout, whose root is a LinearLayout, with no parent, and
 * caches its single child view, the rectangleAds container. AppTest finds that container inside
 * the exit confirmation dialog.
 */
package com.aldefen.melonplaygroundmodinstaller.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

import com.aldefen.melonplaygroundmodinstaller.R;

/**
 * View binding for layout dialog_keluar_iklan: each view that the code uses, found by its id.
 */
public final class DialogKeluarIklanBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rectangleAds;

  private DialogKeluarIklanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rectangleAds = rootView.findViewById(R.id.rectangleAds);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeluarIklanBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root must be a LinearLayout, or this cast throws.
    return new DialogKeluarIklanBinding((LinearLayout) inflater.inflate(R.layout.dialog_keluar_iklan, null, false));
  }
}
