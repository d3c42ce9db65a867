package app.cache.key;

import ea.f_2;

import java.security.MessageDigest;

/**
 * A single shared instance that contributes no bytes to the digest.
 */
public final class EmptySignature implements f_2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void b(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
