/*
 * Holds a Kodein type token for the change-password view model factory.
 */
package albezo.com.albezo.view.change_password

import app.changepassword.ChangePasswordViewModel
import org.kodein.type.generic

class ViewModelTypeRef {
    val type = generic<ChangePasswordViewModel.Factory>()
}
