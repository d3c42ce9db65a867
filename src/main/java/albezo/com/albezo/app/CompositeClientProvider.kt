package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import di.core.ProviderScope
import app.printer.PrinterService
import app.coupon.result.BetResultViewModel
import app.session.UserRepository
import app.settings.AppSettings
import org.kodein.di.instance

/**
 * Builds the BetResultViewModel factory from five dependencies, including the printer service and
 * app settings, each resolved from the scope by type.
 */
object CompositeClientProvider : Function1<ProviderScope, BetResultViewModel.Factory> {
    override fun invoke(scope: ProviderScope): BetResultViewModel.Factory {
        return BetResultViewModel.Factory(
            betRepository = scope.instance<BetsRepository>(),
            userRepository = scope.instance<UserRepository>(),
            printerService = scope.instance<PrinterService>(),
            settingsService = scope.instance<AppSettings>(),
            companyRepository = scope.instance<CompanyRepository>()
        )
    }
}
