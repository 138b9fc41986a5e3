/*
 * Forwards Glide's setup calls to one AppsGlideModule instance, so whatever that module overrides
 * takes effect. It also returns GlideRequests::new as the request manager factory. That factory is
 * what lets GlideApp.with cast the result of Glide.with to GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.aldefen.melonplaygroundmodinstaller.alat.AppsGlideModule;
import com.aldefen.melonplaygroundmodinstaller.alat.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Looked up by name when Glide starts: it applies {@link AppsGlideModule} and makes Glide create
 * {@link GlideRequests} as its request managers.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppsGlideModule appGlideModule = new AppsGlideModule();

    /**
     * The Context is unused; Glide supplies one when it creates this class by reflection.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no manifest modules, which are parsed at all only when
        // isManifestParsingEnabled returns true.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
