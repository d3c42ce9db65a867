package albezo.com.albezo.app

import app.credit.QuareRioDetailViewModel
import app.di.tokens.AppSettingsToken
import app.di.tokens.CreditRepositoryToken
import app.di.tokens.PrinterServiceToken
import app.di.tokens.UserRepositoryToken
import di.core.ProviderScope
import di.core.resolve

/**
 * Returns an QuareRioDetailViewModel factory; all four dependencies, including printer service
 * and app settings, are resolved from the scope on each call.
 */
private object WalletServiceProvider : Function1<ProviderScope, Any> {
    override fun invoke(scope: ProviderScope): Any {
        return QuareRioDetailViewModel.Factory(
            userRepository = scope.resolve(UserRepositoryToken),
            creditRepository = scope.resolve(CreditRepositoryToken),
            printerService = scope.resolve(PrinterServiceToken),
            appSettings = scope.resolve(AppSettingsToken)
        )
    }
}
