/*
 * Merges one exception into another by recording it as suppressed on the cause.
 */
package exceptions

import platform.ExceptionMerger

open class SuppressedExceptionHandler : ExceptionMerger() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
