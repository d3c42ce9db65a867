/*
 * Sets the bundle's class loader from the given class, then checks for a key, so custom classes
 * stored in the bundle can be resolved during the lookup. A null bundle throws, and the error
 * reports the second argument as its name.
 */
package app.listeners2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUtils {
    public static boolean containsKeyWithLoader(Bundle bundle, String bundleName, Class classToLoader, String keyName) {
        Intrinsics.checkNotNullParameter(bundle, bundleName);
        bundle.setClassLoader(classToLoader.getClassLoader());
        return bundle.containsKey(keyName);
    }
}
