package app.base

/** FormatUtils as the callers import it: the object nested in Formats. */
typealias FormatUtils = Formats.FormatUtils
