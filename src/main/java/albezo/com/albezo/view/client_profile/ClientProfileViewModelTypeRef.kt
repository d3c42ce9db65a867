/*
 * Holds a Kodein type token for the client-profile view model factory.
 */
package albezo.com.albezo.view.client_profile

import org.kodein.type.generic

class ClientProfileViewModelTypeRef {
    val type = generic<ClientProfileViewModel.Factory>()
}
