package events

/**
 * The screen that builds the event-day pages; a page keeps a reference to it.
 */
interface EventsFactory
