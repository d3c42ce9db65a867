package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import app.main.viewmodel.MainViewModel
import report.ReportRepository
import session.SessionRepository
import settings.SettingsRepository
import table.TableRepository
import app.version.AppVersionChecker
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [MainViewModel.Factory].
 */
internal object MainViewModelFactoryProvider : (ProviderScope) -> Any {
    /**
     * Each dependency is looked up by its type.
     */
    override fun invoke(scope: ProviderScope): Any {
        // Arguments follow the constructor's positional order.
        return MainViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<SessionRepository>(),
            scope.instance<BalanceRepository>(),
            scope.instance<AppVersionChecker>(),
            scope.instance<EventRepository>(),
            scope.instance<SettingsRepository>(),
            scope.instance<TableRepository>(),
            scope.instance<ReportRepository>(),
        )
    }
}
