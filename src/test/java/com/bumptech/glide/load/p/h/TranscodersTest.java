/*
 * Checks two transcoders on a pooled bitmap. The bytes transcoder yields data that decodes back to
 * the same 4 by 3 size, and it returns the bitmap to the LruBitmapPool. The drawable transcoder
 * wraps the very bitmap it is given.
 */
package com.bumptech.glide.load.p.h;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.ralberel.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TranscodersTest extends Host {

    @Test
    public void bitmapBecomesBytesOrADrawable() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // 1 << 20 is 1,048,576 bytes, far more than the 48 bytes of a 4x3 ARGB_8888 bitmap, so the
        // pool keeps the bitmap.
        LruBitmapPool pool = new LruBitmapPool(1 << 20);
        byte[] bytes = new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, pool), new Options()).get();
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Comparing one "4x3" string shows both width and height in a failure message.
        assertEquals("4x3", decoded.getWidth() + "x" + decoded.getHeight());
        // Recycling the resource hands the bitmap back to the pool.
        assertSame(bitmap, pool.getDirty(4, 3, Bitmap.Config.ARGB_8888));

        BitmapDrawableTranscoder drawables = new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources());
        // A new BitmapResource is obtained because the first one has already been recycled.
        assertSame(bitmap, drawables.transcode(BitmapResource.obtain(bitmap, pool), new Options()).get().getBitmap());
    }
}
