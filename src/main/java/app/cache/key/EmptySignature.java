/*
 * A Glide signature key that feeds no bytes into the disk cache digest, shared through the single
 * INSTANCE.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * No equals or hashCode override, so two signatures match only when they are the same object.
     */
    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
