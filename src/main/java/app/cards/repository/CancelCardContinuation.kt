/*
 * Holds a card id and asks the repository's API to cancel it.
 */
package app.cards.repository

class CancelCardContinuation(private val repository: CardsRepository, private val cardId: String) {
    suspend operator fun invoke() = repository.api.cancelCard(cardId )
}
