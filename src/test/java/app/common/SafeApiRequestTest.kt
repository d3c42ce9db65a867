/*
 * Checks how SafeApiRequest.apiRequest turns a Retrofit response, or an exception thrown by the
 * call, into an ApiResult.Failure whose RequestError carries a type and a message code.
 */
package app.common

import albezo.com.albezo.http.RequestError
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** How a server answer becomes the ApiResult the screens show. */
class SafeApiRequestTest {
    /**
     * An empty anonymous subclass is enough to reach apiRequest.
     */
    private val request = object : SafeApiRequest() {}

    /**
     * Casts the result to Failure, so a Success makes the test fail with a ClassCastException.
     */
    private fun failure(call: suspend () -> Response<SimpleResponse>) =
        (runBlocking { request.apiRequest(call) } as ApiResult.Failure).error

    @Test
    fun errorBodyCarriesTheMessageCode() {
        // The code 3001 in the JSON body maps to WRONG_USERNAME_PASSWORD, and an error read from
        // the body has the type API_ERROR.
        val error = failure { Response.error(400, """{"code":3001,"message":"Wrong username or password"}""".toResponseBody()) }
        assertEquals(RequestError.Msg.WRONG_USERNAME_PASSWORD, error.msg())
        assertEquals(RequestError.Type.API_ERROR, error.type)
    }

    @Test
    fun bodilessStatusAndNetworkFailuresMapToTypes() {
        // With an empty body, the HTTP status alone picks the type.
        assertEquals(RequestError.Type.UNAUTHORIZED_ERROR, failure { Response.error(401, "".toResponseBody()) }.type)
        assertEquals(RequestError.Type.NOT_FOUND, failure { Response.error(404, "".toResponseBody()) }.type)
        assertEquals(RequestError.Type.CONNECTION_ERROR, failure { throw ConnectException() }.type)
    }
}
