package app.cache.key;

import ea.f_2;
import za.l_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Adds an int to a wrapped key. Two keys are equal only when both the value and the wrapped key
 * are equal.
 */
public final class IntKeySignature implements f_2 {
    public final f_2 signature;
    public final int value;

    public IntKeySignature(int value, f_2 key) {
        this.value = value;
        this.signature = key;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        this.signature.b(messageDigest);
        // The wrapped key goes into the digest first, then value as 4 big-endian bytes. For
        // example, 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.value).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntKeySignature)) {
            return false;
        }
        IntKeySignature intKeySignature = (IntKeySignature) obj;
        return this.value == intKeySignature.value && this.signature.equals(intKeySignature.signature);
    }

    @Override
    public final int hashCode() {
        return l_2.f(this.value, this.signature);
    }
}
