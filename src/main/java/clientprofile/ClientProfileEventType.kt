package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileViewModel
import org.kodein.type.generic

/**
 * Holds the Kodein type token of ClientProfileViewModel.Factory.
 */
class ClientProfileEventType {
    val type = generic<ClientProfileViewModel.Factory>()
}
