/*
 * Turns a decoded bitmap resource into a byte-array resource by compressing it into memory with a
 * fixed format and quality. The input resource is recycled once its pixels are encoded, so the
 * caller gets only the bytes back.
 */
package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapBytesTranscoder() {
        // The no-argument form encodes as JPEG at quality 100.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.compressFormat = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(this.compressFormat, this.quality, stream);
        // Recycled only after compress has written the stream.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
