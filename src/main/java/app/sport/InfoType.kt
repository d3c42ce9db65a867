package app.sport

/**
 * Values of a championship header's infoType, as the event list builds them: 1 for plain lists,
 * 2 for highlights and 3 for pre-match lists over all days, whose headers carry the event date.
 */
object InfoType {
    const val EVENT_CALENDAR_DATE = 3
}
