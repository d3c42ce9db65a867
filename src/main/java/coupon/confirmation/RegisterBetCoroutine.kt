/*
 * Registers the current or pending bet through the repository and posts the result to the view
 * model's live data. After a successful normal bet, it also launches a credits refresh in a
 * separate scope. The nested classes chain suspend blocks: the launch switches to the main
 * dispatcher, which then calls the credits update.
 */
package coupon.confirmation

import app.common.ApiResult
import app.flags.DefaultCoroutine
import app.flags.WithContextCoroutine
import albezo.com.albezo.data.bet.BetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterBetCoroutine(private val viewModel: CouponConfirmationViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.apply {
            // This is the same choice the view model's bet property makes: finishing a pre-bet
            // works on the pending bet, and any other type works on the current bet.
            val currentBet = if (betType == BetType.FINISH_PRE_BET)
                repository.pendingBet
            else repository.currentBet

            // Pre-bets always accept odds changes.
            if (betType == BetType.FINISH_PRE_BET)
                currentBet.acceptOddsChange = true

            // Register bet through the repository
            val betResult = repository.registerBet(
                type = betType,
                bet = currentBet
            )

            // Refresh the user's credits after a successful normal bet.
            if (betType == BetType.NORMAL && betResult is ApiResult.Success) {
                // The refresh runs in a new scope and is not awaited, so the result is posted
                // without waiting for the credits update.
                CoroutineScope(Dispatchers.Default).launch(block = DefaultCoroutine(RegisterBetLaunchCoroutine(viewModel)))
            }

            // Emit the betResult
            mutableBetResult.postValue(betResult)
        }
    }

    class RegisterBetLaunchCoroutine(private val viewModel: CouponConfirmationViewModel) : suspend () -> Unit {
        override suspend fun invoke() {
            withContext(Dispatchers.Main, WithContextCoroutine(UpdateCreditsCoroutine(viewModel)))
        }

        class UpdateCreditsCoroutine(private val viewModel: CouponConfirmationViewModel) : suspend () -> Unit {
            override suspend fun invoke() {
                viewModel.userRepository.updateUserCredits()
            }
        }
    }
}
