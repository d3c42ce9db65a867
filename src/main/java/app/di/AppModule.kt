package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import albezo.com.albezo.app.AlbeZoApp
import app.di.binding.g_2
import app.di.binding.n_2
import nj.g2_2
import nj.i_2
import pj.v_2

val contextTranslators = n_2.f_2("\u2063androidXContextTranslators") {
    // This import is registered before the translators that follow it.
    d(i_2.a_5, false)

    // Each v_2 pairs a source type and a target type with the resolver that maps one to the other.
    b(v_2(g_2(Fragment::class.java), g_2(Activity::class.java), FragmentActivityResolver))

    b(v_2(g_2(e1.a_2::class.java), g_2(Context::class.java), ContextProvider))

    b(v_2(g_2(androidx.lifecycle.AndroidViewModel::class.java), g_2(Application::class.java), ApplicationResolver))
}

fun androidXModule(app: AlbeZoApp) = n_2.f_2("\u2063androidXModule") {
    // The shared translators are added first, then the module bound to this app instance.
    d(contextTranslators, false)
    d(
        n_2.f_2(
            "\u2063androidModule",
            g2_2(app)
        ),
        false
    )
}
