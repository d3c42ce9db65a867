package albezo.com.albezo.view.change_password

import app.changepassword.ChangePasswordViewModel
import app.di.binding.h0_2

/**
 * Type token that lets the binding lookup resolve the generic ChangePasswordViewModel.Factory.
 */
class ViewModelTypeRef : h0_2<ChangePasswordViewModel.Factory>()
