package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import app.main.viewmodel.MainViewModel
import report.ReportRepository
import session.SessionRepository
import settings.SettingsRepository
import table.TableRepository
import tokens.MainBalanceRepositoryToken
import tokens.MainBetRepositoryToken
import tokens.MainEventRepositoryToken
import tokens.MainReportRepositoryToken
import tokens.MainSessionRepositoryToken
import tokens.MainSettingsRepositoryToken
import tokens.MainTableRepositoryToken
import tokens.MainVersionCheckerToken
import app.version.AppVersionChecker

/**
 * Kodein provider for [MainViewModel.Factory].
 */
internal object MainViewModelFactoryProvider : (pj.j_2) -> Any {
    /**
     * Each dependency is looked up by its own token, so two arguments of the same type can still
     * come from different bindings.
     */
    override fun invoke(scope: pj.j_2): Any {
        // Arguments follow the constructor's positional order; swapping two repositories of
        // different types fails the cast at runtime, not at compile time.
        return MainViewModel.Factory(
            scope.c().b(mj.l0_2.a(MainBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(MainSessionRepositoryToken().a)) as SessionRepository,
            scope.c().b(mj.l0_2.a(MainBalanceRepositoryToken().a)) as BalanceRepository,
            scope.c().b(mj.l0_2.a(MainVersionCheckerToken().a)) as AppVersionChecker,
            scope.c().b(mj.l0_2.a(MainEventRepositoryToken().a)) as EventRepository,
            scope.c().b(mj.l0_2.a(MainSettingsRepositoryToken().a)) as SettingsRepository,
            scope.c().b(mj.l0_2.a(MainTableRepositoryToken().a)) as TableRepository,
            scope.c().b(mj.l0_2.a(MainReportRepositoryToken().a)) as ReportRepository,
        )
    }
}
