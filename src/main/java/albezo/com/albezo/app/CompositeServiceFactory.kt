/*
 * Looks up five dependencies by type and passes them in position order to the coupon detail view
 * model factory.
 */
package albezo.com.albezo.app

import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.bets.detail.CouponDetailViewModel
import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import app.printer.PrinterService
import app.session.UserRepository
import app.settings.AppSettings

// Provider binding body: builds the coupon detail view model factory.
class CompositeServiceFactory : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The cast on the first argument also smart-casts p1, so the later lookups need no cast.
        // An argument that is not DirectDIAware throws ClassCastException.
        return CouponDetailViewModel.Factory(
            (p1 as DirectDIAware).instance<BetsRepository>(),
            p1.instance<UserRepository>(),
            p1.instance<PrinterService>(),
            p1.instance<AppSettings>(),
            p1.instance<CompanyRepository>()
        )
    }
}
