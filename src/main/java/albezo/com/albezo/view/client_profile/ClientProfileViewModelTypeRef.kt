package albezo.com.albezo.view.client_profile

import app.di.binding.h0_2

/**
 * Type token for resolving the generic ClientProfileViewModel.Factory binding.
 */
class ClientProfileViewModelTypeRef : h0_2<ClientProfileViewModel.Factory>() {
}
