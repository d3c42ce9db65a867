/*
 * Encodes a Bitmap resource as JPEG bytes at quality 100 into an in-memory stream and returns them
 * as a BytesResource. The input resource is recycled once compression finishes.
 */
package image.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapToBytesTranscoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(format, quality, stream);
        // Once recycled, the incoming resource must not be used by the caller; only the returned
        // byte array carries the data.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
