/*
 * Asks the user repository to refresh the user's credits.
 */
package app.main.viewmodel

class ReloadCreditsJob(private val viewModel: MainViewModel) {
	suspend operator fun invoke() {
		viewModel.userRepository.updateUserCredits()
	}
}
