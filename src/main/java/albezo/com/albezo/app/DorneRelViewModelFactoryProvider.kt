package albezo.com.albezo.app

import dornerel.DorneRelViewModel
import sports.SportRepository
import tokens.SportMenuSportRepositoryToken

/**
 * Kodein provider for [DorneRelViewModel.Factory].
 */
internal object DorneRelViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The only dependency is the sport repository, fetched through the DorneRel token.
        return DorneRelViewModel.Factory(
            scope.c().b(mj.l0_2.a(SportMenuSportRepositoryToken().a)) as SportRepository,
        )
    }
}
