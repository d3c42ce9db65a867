package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.di.binding.h0_2
import app.di.binding.l0_2
import pj.j_2
import app.printer.PrinterService
import app.coupon.result.BetResultViewModel
import app.session.UserRepository
import app.settings.AppSettings

/**
 * Builds the BetResultViewModel factory from five dependencies, including the printer service and
 * app settings, each resolved from the scope by type and cast to it.
 */
object CompositeClientProvider : Function1<j_2, BetResultViewModel.Factory> {
    override fun invoke(scope: j_2): BetResultViewModel.Factory {
        return BetResultViewModel.Factory(
            betRepository = scope.c().b(l0_2.a((object : h0_2<BetsRepository>() {}).a)) as BetsRepository,
            userRepository = scope.c().b(l0_2.a((object : h0_2<UserRepository>() {}).a)) as UserRepository,
            printerService = scope.c().b(l0_2.a((object : h0_2<PrinterService>() {}).a)) as PrinterService,
            settingsService = scope.c().b(l0_2.a((object : h0_2<AppSettings>() {}).a)) as AppSettings,
            companyRepository = scope.c().b(l0_2.a((object : h0_2<CompanyRepository>() {}).a)) as CompanyRepository
        )
    }
}
