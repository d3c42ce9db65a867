package app.di

import android.content.Context
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import kotlin.properties.ReadOnlyProperty

/**
 * The container of the application that holds this fragment, activity or service; read on each
 * access, so a fragment gets it once attached.
 */
fun closestKodein(): ReadOnlyProperty<Any, DI> = ReadOnlyProperty { thisRef, _ ->
    val context = if (thisRef is Fragment) thisRef.requireContext() else thisRef as Context
    (context.applicationContext as DIAware).di
}

fun kodein(): ReadOnlyProperty<Any, DI> = closestKodein()
