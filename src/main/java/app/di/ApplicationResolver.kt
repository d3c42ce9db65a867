package app.di

import android.app.Application
import androidx.lifecycle.a_2

object ApplicationResolver : (a_2) -> Application {
    /**
     * Stateless, so this single instance can be shared across all registrations.
     */
    override fun invoke(viewModel: a_2): Application = viewModel.c
}
