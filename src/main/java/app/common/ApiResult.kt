/*
 * Holds the outcome of one request: either the decoded body with the response headers (which may
 * be null), or a RequestError.
 */
package app.common

import albezo.com.albezo.http.RequestError
import okhttp3.Headers

sealed class ApiResult<out T : Any> {
    override fun toString() = when (this) {
        is Success -> "Success[data=$data]"
        is Failure -> "Error[exception=$error]"
    }

    data class Success<T : Any>(val data: T, val headers: Headers?) : ApiResult<T>()

    data class Failure(val error: RequestError) : ApiResult<Nothing>() {
        override fun toString() = "Error(error=$error)"
    }
}
