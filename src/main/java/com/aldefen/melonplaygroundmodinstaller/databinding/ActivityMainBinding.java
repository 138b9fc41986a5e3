/*
 * Inflates the activity_main layout, whose root is a DrawerLayout, and looks up six child views by
 * id once, in the constructor, so callers reach them as final fields. The only entry point is
 * inflate, which inflates without a parent, so the caller must place getRoot into a window or
 * parent itself.
 */
package com.aldefen.melonplaygroundmodinstaller.databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.aldefen.melonplaygroundmodinstaller.R;

/**
 * View binding for layout activity_main: each view that the code uses, found by its id.
 */
public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * If the root itself carries the drawerLayout id, that field is the same object as rootView,
   * because findViewById checks the view it is called on before its children.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
    this.adView = rootView.findViewById(R.id.adView);
    this.drawerLayout = rootView.findViewById(R.id.drawerLayout);
    this.loading = rootView.findViewById(R.id.loading);
    this.navigationView = rootView.findViewById(R.id.navigationView);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's top element to be a DrawerLayout, or it throws
    // ClassCastException. With a null parent, the root's layout_ attributes are not turned into
    // LayoutParams.
    return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
  }
}
