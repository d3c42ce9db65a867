package albezo.com.albezo.app

import search.SearchViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [SearchViewModel.Factory].
 */
internal object SearchViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return SearchViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
