package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import app.di.binding.h0_2

/**
 * Binds ClientProfileViewModel.Factory through h0_2; it adds no members of its own.
 */
class ClientProfileEventType : h0_2<ClientProfileViewModel.Factory>()
