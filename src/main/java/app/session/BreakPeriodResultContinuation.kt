/*
 * Sends a break-period request with the session token. Optional start and end dates are rendered
 * as UTC timestamps, and the period type is mapped through BreakPeriodType.toRequestValue.
 */
package app.session

import albezo.com.albezo.data.user.BreakPeriodType
import app.common.SimpleResponse
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal suspend fun breakPeriodResultCall(
    repository: UserRepository,
    token: String,
    startDate: Date?,
    endDate: Date?,
    periodType: Int
): Response<SimpleResponse> {
    // A null date stays null and goes to the API as null.
    val startText = startDate?.formatUtc()
    val endText = endDate?.formatUtc()
    val periodTypeText = BreakPeriodType.toRequestValue(periodType)
    return repository.api.setBreakPeriod(token, startText, endText, periodTypeText)
}

/**
 * A fresh SimpleDateFormat per call, since instances are not thread-safe. For example, epoch 0
 * formats as "1970-01-01T00:00:00.000Z".
 */
private fun Date.formatUtc(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).run {
        // Set before formatting so the literal 'Z' suffix matches the UTC time.
        timeZone = TimeZone.getTimeZone("UTC")
        format(this@formatUtc)
    }
