package app.labels

/**
 * Declares no members or constructor parameters, so instances hold no state.
 */
class BetTextFormatter
