/*
 * Holds one static, shared, thread-safe map with untyped keys and values.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

public final class SignatureCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
