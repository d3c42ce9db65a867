package androidx.navigation

import android.os.Bundle
import java.lang.reflect.Method

object g_2 {
    @JvmField
    val b = r.b_2<oi.b_2<out e_2>, Method>()

    @JvmField
    val a = arrayOf(Bundle::class.java)
}
