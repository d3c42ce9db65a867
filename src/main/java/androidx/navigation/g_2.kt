/*
 * Exposes two JVM static fields: a map from NavArgs classes to reflected Methods, and a
 * one-element array holding the Bundle class.
 */
package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

object g_2 {
    @JvmField
    val b = ArrayMap<KClass<out NavArgs>, Method>()

    @JvmField
    val a = arrayOf(Bundle::class.java)
}
