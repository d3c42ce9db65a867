/*
 * Converts a Drawable resource to bytes by handing it to one of two transcoders. For a
 * BitmapDrawable, the bitmap is wrapped in a pool-backed BitmapResource and passed to the bitmap
 * transcoder. A GifDrawable goes to the GIF transcoder, and any other drawable type yields null.
 */
package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import image.gifbytes.GifToBytesTranscoder;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.Resource;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(final BitmapPool bitmapPool, final BitmapToBytesTranscoder bitmapTranscoder, final GifToBytesTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
           // Wrapping the bitmap with the pool lets the bitmap transcoder recycle it through the
           // pool, just like any other bitmap resource.
           BitmapResource bitmapResource = BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool);
           return this.bitmapTranscoder.transcode(bitmapResource, options);
        } else {
           // The double cast compiles past generics and holds at runtime because the instanceof
           // check confirmed a GifDrawable. A drawable of any other type returns null rather than
           // throwing.
           return drawable instanceof GifDrawable ? this.gifTranscoder.transcode((Resource<GifDrawable>)(Resource)resource, options) : null;
        }
    }
}
