package app.di

import android.content.Context
import e1.a_2

object ContextProvider : (a_2) -> Context {
    /**
     * Stateless, so this single instance can be shared across all registrations.
     */
    override fun invoke(owner: a_2): Context = owner.context
}
