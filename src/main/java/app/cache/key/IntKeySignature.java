/*
 * Wraps another Glide key and adds an int to it, so the same key with different values gives
 * different cache entries. The disk digest, equality and hash all use both parts.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeySignature implements Key {
    public final Key signature;
    public final int value;

    public IntKeySignature(int value, Key key) {
        this.value = value;
        this.signature = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.signature.updateDiskCacheKey(messageDigest);
        // The wrapped key's bytes go first, then the int as four big-endian bytes; value 1 appends
        // 00 00 00 01, value 256 appends 00 00 01 00.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.value).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntKeySignature)) {
            return false;
        }
        IntKeySignature intKeySignature = (IntKeySignature) obj;
        // Both parts must match: the same int with different wrapped keys is unequal.
        return this.value == intKeySignature.value && this.signature.equals(intKeySignature.signature);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.signature, this.value);
    }
}
