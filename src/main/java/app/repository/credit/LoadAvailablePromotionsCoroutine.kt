/*
 * Loads the promotions of one category through the credit repository's API, one request per
 * invoke.
 */
package app.repository.credit

import albezo.com.albezo.data.promotions.Promotion

class LoadAvailablePromotionsCoroutine(
    private val repository: CreditRepository,
    private val category: Promotion.Category
) {

    suspend operator fun invoke() = repository.api.getAvailablePromotions(category)
}
