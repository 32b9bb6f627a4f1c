/*
 * Wraps a bitmap resource as a BitmapDrawable resource bound to the given Android Resources. The
 * Resources are checked for null once, at construction, and reused for each call to transcode.
 */
package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // The options are not consulted; the result depends only on the stored resources and the
        // incoming bitmap resource.
        return LazyBitmapDrawableResource.obtain(this.resources, resource);
    }
}
