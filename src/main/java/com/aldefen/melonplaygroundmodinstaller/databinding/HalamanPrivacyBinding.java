/*
 * Inflates the halaman_privacy layout, whose root is a LinearLayout, and caches its toolbar,
 * WebView and two buttons. AppTest expects the privacy_policy raw page to be loaded into this
 * WebView as data, links tapped in it to open outside through ACTION_VIEW, and btnPrivacyOk to
 * finish the activity.
 */
package com.aldefen.melonplaygroundmodinstaller.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.button.MaterialButton;

import com.aldefen.melonplaygroundmodinstaller.R;

/**
 * View binding for layout halaman_privacy: each view that the code uses, found by its id.
 */
public final class HalamanPrivacyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final MaterialButton btnPrivacyOk;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private HalamanPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnExit = rootView.findViewById(R.id.btnExit);
    this.btnPrivacyOk = rootView.findViewById(R.id.btnPrivacyOk);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.webView = rootView.findViewById(R.id.webView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HalamanPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires a LinearLayout root.
    return new HalamanPrivacyBinding((LinearLayout) inflater.inflate(R.layout.halaman_privacy, null, false));
  }
}
