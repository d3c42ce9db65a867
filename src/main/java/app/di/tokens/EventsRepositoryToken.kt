/*
 * Kodein type token for EventsRepository, for resolving that binding by type.
 */
package app.di.tokens

import events.EventsRepository
import org.kodein.type.generic

val EventsRepositoryToken = generic<EventsRepository>()
