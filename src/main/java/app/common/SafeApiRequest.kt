/*
 * Turns a suspending Retrofit call into an ApiResult, so the call's outcome arrives as a value and
 * not as an exception. A 2xx response becomes Success with its body and headers. An error response
 * becomes Failure, with a RequestError parsed from the error body or picked by status code. Thrown
 * exceptions become connection, timeout or unknown failures.
 */
package app.common

import albezo.com.albezo.http.RequestError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import com.google.gson.Gson
import retrofit2.Response

abstract class SafeApiRequest {
    /**
     * Every outcome except cancellation becomes an ApiResult, so callers never see another exception from the request
     * itself.
     */
    suspend fun <T : Any> apiRequest(request: suspend () -> Response<T>): ApiResult<T> =
        try {
            request().let {
                if (it.isSuccessful) {
                    // A null body throws here, and the outer catch turns that into an
                    // UNKNOWN_ERROR failure.
                    ApiResult.Success(it.body()!!, it.headers())
                } else {
                    val errorCode = it.code()
                    val error: RequestError = try {
                        val json: Gson = Gson()
                        // Gson returns null for a null error body, so the cast then throws. That
                        // case and malformed JSON both fall to the status-code mapping below: a
                        // 404 with no body yields NOT_FOUND.
                        json.fromJson(it.errorBody()?.string(), RequestError::class.java) as RequestError
                    } catch (e: Exception) {
                        when(errorCode) {
                            401 -> RequestError(RequestError.Type.UNAUTHORIZED_ERROR)
                            404 -> RequestError(RequestError.Type.NOT_FOUND)
                            else -> RequestError(RequestError.Type.UNKNOWN_ERROR)
                        }
                    }
                    ApiResult.Failure(error)
                }
            }
        } catch (e: Exception) {
            // Cancelled coroutines throw this type, so rethrowing it lets cancellation propagate
            // instead of becoming a Failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            when (e) {
                is ConnectException -> ApiResult.Failure(RequestError(RequestError.Type.CONNECTION_ERROR))
                is SocketTimeoutException -> ApiResult.Failure(RequestError(RequestError.Type.TIMEOUT_ERROR))
                else -> ApiResult.Failure(RequestError(RequestError.Type.UNKNOWN_ERROR))
            }
        }
}
