/*
 * Wraps one adaptor_konten card. inflate builds the MaterialCardView, optionally adds it to a
 * parent, and the constructor caches the poster, type and title views. Unlike the other bindings,
 * it takes a parent, so the card gets layout params generated by that parent.
 */
package com.aldefen.melonplaygroundmodinstaller.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import com.aldefen.melonplaygroundmodinstaller.R;

/**
 * View binding for layout adaptor_konten: each view that the code uses, found by its id.
 */
public final class AdaptorKontenBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView kontenTipe;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final MaterialTextView title;

  private AdaptorKontenBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
    this.kontenTipe = rootView.findViewById(R.id.kontenTipe);
    this.poster = rootView.findViewById(R.id.poster);
    this.title = rootView.findViewById(R.id.title);
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptorKontenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards only when asked. That
    // way inflate returns the card itself rather than the parent, and the cast applies to the
    // card.
    MaterialCardView root = (MaterialCardView) inflater.inflate(R.layout.adaptor_konten, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null, this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return new AdaptorKontenBinding(root);
  }
}
