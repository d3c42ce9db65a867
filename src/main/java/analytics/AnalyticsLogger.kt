package analytics

import android.os.Bundle

/** Receives analytics events; the crash reporter hands its breadcrumbs to one of these. */
interface AnalyticsLogger {
    fun logEvent(bundle: Bundle?)
}
