/*
 * Asks the API's forgotPassword endpoint for a code, using the session token.
 */
package app.session

internal suspend fun UserRepository.passwordChangeCodeCall(token: String) = api.forgotPassword(token)
