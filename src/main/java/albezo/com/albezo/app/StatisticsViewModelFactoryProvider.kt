package albezo.com.albezo.app

import statistics.StatisticsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [StatisticsViewModel.Factory].
 */
internal object StatisticsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return StatisticsViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
