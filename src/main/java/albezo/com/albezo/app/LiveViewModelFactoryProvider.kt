package albezo.com.albezo.app

import events.EventRepository
import live.LiveViewModel
import tokens.LiveEventRepositoryToken

/**
 * Kodein provider for [LiveViewModel.Factory].
 */
internal object LiveViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The single event repository comes from the Live-specific token, not a shared binding.
        return LiveViewModel.Factory(
            scope.c().b(mj.l0_2.a(LiveEventRepositoryToken().a)) as EventRepository,
        )
    }
}
