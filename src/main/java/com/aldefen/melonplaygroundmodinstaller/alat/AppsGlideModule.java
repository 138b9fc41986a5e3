package com.aldefen.melonplaygroundmodinstaller.alat;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, which Glide reaches through GeneratedAppGlideModuleImpl.
 */
public final class AppsGlideModule extends AppGlideModule {
}
