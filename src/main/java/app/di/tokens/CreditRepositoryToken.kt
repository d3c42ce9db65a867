/*
 * Kodein type token for CreditRepository, for resolving that binding by type.
 */
package app.di.tokens

import app.repository.credit.CreditRepository
import org.kodein.type.generic

val CreditRepositoryToken = generic<CreditRepository>()
