package app.listeners

import android.view.View
import androidx.fragment.app.Fragment

/*
 * The view lookups the click dispatchers run on the screens they serve, as the Kotlin Android
 * Extensions view cache (_$_findCachedViewById) offered them: the view with the given id in the
 * fragment's view, or null while the fragment has no view or holds no such view. A screen that
 * declares its own findCachedView keeps using its own.
 */

fun Fragment.findCachedView(id: Int): View? = view?.findViewById(id)

fun Fragment.findCachedViewById(id: Int): View? = findCachedView(id)
