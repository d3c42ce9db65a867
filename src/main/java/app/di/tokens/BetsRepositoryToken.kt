/*
 * Kodein type token for BetsRepository, for resolving that binding by type.
 */
package app.di.tokens

import app.bets.BetsRepository
import org.kodein.type.generic

val BetsRepositoryToken = generic<BetsRepository>()
