/*
 * Makes the request manager hand out GlideRequest builders and keep its default options as
 * GlideOptions. as() is where each builder is made; the superclass's asBitmap, asGif, asDrawable,
 * asFile, load and download methods reach it through as(), which is why casting their results to
 * GlideRequest holds. setRequestOptions wraps plain options so the stored defaults keep the
 * GlideOptions type.
 */
package com.aldefen.melonplaygroundmodinstaller.alat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestManager} that hands out {@link GlideRequest} builders and keeps its
 * request options as {@link GlideOptions}.
 */

public class GlideRequests extends RequestManager {
    /**
     * The lifecycle lets the superclass pause, resume and clear this manager's requests as the
     * owning screen changes state.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every typed builder of this manager starts here, so returning GlideRequest carries the
     * narrowed chaining methods to every load.
     */
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceType) {
        return new GlideRequest<>(glide, this, resourceType, context);
    }

    
    /**
     * Merges into the current defaults, while setDefaultRequestOptions below replaces them; both
     * keep the superclass's lock because builders read the defaults when they are created.
     */
    @SuppressWarnings("CheckResult")
    @Override
    @SuppressLint("CheckResult")
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // Reaches as(Bitmap.class) in the superclass, so the object really is a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    
    /**
     * Goes through asDrawable, so each load overload here yields a Drawable result.
     */
    @NonNull
    @Override
    public GlideRequest<Drawable> load(String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    
    @NonNull
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    
    @NonNull
    @Override
    public GlideRequest<Drawable> load(Object o) {
        return (GlideRequest<Drawable>) super.load(o);
    }

    
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // Fetches the source into the disk cache and yields the cached File instead of a decoded
        // image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    
    @NonNull
    @Override
    public GlideRequest<File> download(Object o) {
        // Same as downloadOnly().load(o).
        return (GlideRequest<File>) super.download(o);
    }

    
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    
    /**
     * The superclass calls this whenever the default options are set or replaced; a GlideOptions
     * is stored as given.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is merged into a new GlideOptions, so later requests see
            // defaults of that type.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}
