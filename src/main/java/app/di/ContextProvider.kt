/*
 * Maps a Loader to the Context it holds, read from its context property.
 */
package app.di

import android.content.Context
import androidx.loader.content.Loader

object ContextProvider : (Loader<*>) -> Context {
    override fun invoke(owner: Loader<*>): Context = owner.context
}
