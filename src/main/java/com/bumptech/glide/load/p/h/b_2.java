package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import b.a.a.s.j;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.r;

/**
 * Wraps a Bitmap resource as a BitmapDrawable bound to the given Resources.
 */
public class b_2 implements e<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        // Resources is required here, so a null argument is caught at construction rather than at
        // transcode time.
        this.a = (Resources) j.d(resources);
    }

    @Override
    public v<BitmapDrawable> a(v<Bitmap> resource, i options) {
        return r.f(this.a, resource);
    }
}
