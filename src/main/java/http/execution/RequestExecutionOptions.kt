package http.execution

import com.github.kittinunf.fuel.core.Client
import com.github.kittinunf.fuel.core.Progress
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

/**
 * Options for running one HTTP request: the client, optional TLS overrides, the executors for the
 * call and its callbacks, and hooks that rewrite the request and the response.
 */
data class RequestExecutionOptions(
    val client: Client,
    val socketFactory: SSLSocketFactory?,
    val hostnameVerifier: HostnameVerifier?,
    val executorService: ExecutorService,
    val callbackExecutor: Executor,
    val requestTransformer: (Request) -> Request,
    val responseTransformer: (Request, Response) -> Response,
) {
    var f = false
    /**
     * 15000 is kept in c and d as a default; the unit and which timeout each holds are not shown
     * here.
     */
    var c = 15000
    var d = 15000
    val a = Progress()
    val b_4 = Progress()
    val e = ArrayList<(Request) -> Unit>()

    // Accepts a response unless its status is a client (4xx) or server (5xx) error.
    val g: (Response) -> Boolean = { response ->
        (response.statusCode / 100).let { it != 5 && it != 4 }
    }

    // Passes the request on to every callback registered in e.
    val h: (Request) -> Unit = { request ->
        e.forEach { listener -> listener(request) }
    }
}
