/*
 * Forwards the token with the old and new passwords to the API's password update.
 */
package app.session

internal suspend fun UserRepository.changeClientPasswordCall(
    token: String,
    oldPassword: String,
    newPassword: String
) = api.updatePassword(token, oldPassword, newPassword)
