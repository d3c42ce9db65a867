package http.execution

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

/**
 * Options for running one HTTP request: the client, optional TLS overrides, the executors for the
 * call and its callbacks, and hooks that rewrite the request and the response.
 */
data class RequestExecutionOptions(
    val client: d_2,
    val socketFactory: SSLSocketFactory?,
    val hostnameVerifier: HostnameVerifier?,
    val executorService: ExecutorService,
    val callbackExecutor: Executor,
    val requestTransformer: (y) -> y,
    val responseTransformer: (y, c0_2) -> c0_2,
) {
    var f = false
    /**
     * 15000 is kept in c and d as a default; the unit and which timeout each holds are not shown
     * here.
     */
    var c = 15000
    var d = 15000
    val a = x_2(null)
    val b_4 = x_2(null)
    val e = ArrayList<(y) -> Unit>()

    // Accepts a response unless its status is a client (4xx) or server (5xx) error.
    val g: (c0_2) -> Boolean = { response ->
        (response.b / 100).let { it != 5 && it != 4 }
    }

    // Passes the request on to every callback registered in e.
    val h: (y) -> Unit = { request ->
        e.forEach { listener -> listener(request) }
    }
}
