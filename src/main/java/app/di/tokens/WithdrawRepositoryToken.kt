/*
 * Kodein type token for WithdrawRepository, for resolving that binding by type.
 */
package app.di.tokens

import withdraw.repository.WithdrawRepository
import org.kodein.type.generic

val WithdrawRepositoryToken = generic<WithdrawRepository>()
