/*
 * Lists the profile screen modes, which are passed between screens as serializable extras.
 */
package albezo.com.albezo.view.client_profile

import androidx.annotation.Keep

@Keep
enum class ProfileMode { REGISTER, VIEW, EDIT, FINISH_REGISTER_FOR_TRANSACTIONS; }
