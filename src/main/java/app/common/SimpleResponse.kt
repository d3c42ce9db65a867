/*
 * Holds a numeric code and an optional message from an API response.
 */
package app.common

import com.google.gson.annotations.Expose

data class SimpleResponse(
    @Expose val code: Int = 0,
    @Expose val message: String? = null
)
