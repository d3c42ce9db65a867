package albezo.com.albezo.app

import x7.MideLiaOddsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Builds the MideLiaOddsViewModel factory; both repositories are looked up by type.
 */
object ApiPairProvider : Function1<DirectDI, MideLiaOddsViewModel.Factory> {
    override fun invoke(scope: DirectDI): MideLiaOddsViewModel.Factory {
        return MideLiaOddsViewModel.Factory(
            scope.instance(),
            scope.instance()
        )
    }
}
