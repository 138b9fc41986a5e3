package com.aldefen.melonplaygroundmodinstaller.alat;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Hands out the app's {@link GlideRequests}, bound to the activity's lifecycle as
 * {@link Glide#with(FragmentActivity)} binds them.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
