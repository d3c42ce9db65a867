package app.changepassword

import kotlin.coroutines.Continuation

/**
 * The password change as a block that Java callers hand to a coroutine starter:
 * [ChangePasswordViewModel.changePassword] with the current and the new password.
 */
class ChangePasswordContinuation(
    private val viewModel: ChangePasswordViewModel,
    private val oldPassword: String,
    private val newPassword: String,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.changePassword(oldPassword, newPassword)
}
