/*
 * Declares a six-parameter Function type that has no invoke of its own.
 */
package functions

import kotlin.Function

interface Function6<P1 : Any?, P2 : Any?, P3 : Any?, P4 : Any?, P5 : Any?, P6 : Any?, R : Any?> : Function<R>
