/*
 * Extension that has the repository's api check a fast bet by ticket id.
 */
package app.bets

suspend fun BetsRepository.fastBetConfirmationStatus(
    ticketId: String
) = api.checkFastBet(ticketId)
