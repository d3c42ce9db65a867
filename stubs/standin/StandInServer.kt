// Stand-in for the operator's HTTP API: a small server on loopback with its state in memory,
// seeded from a data file (stubs/standin/seed.json). It serves the RemoteApi endpoints the jobs
// call, checks the company origin, credentials and session tokens, and answers errors as the app
// reads them: a JSON body {code, message} that SafeApiRequest parses into a RequestError.
// Start: StandInServer.main(arrayOf("stubs/standin/seed.json", "18085")).
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StandInServer(seed: String) {
    private val data: JsonObject = JsonParser.parseString(seed).asJsonObject
    private val origin: String = data.get("origin").asString
    private val sessions = HashMap<String, JsonObject>()
    private var server: HttpServer? = null

    class Reply(val status: Int, val body: String, val headers: Map<String, String> = emptyMap())

    class Call(val method: String, val path: String, val query: Map<String, String>,
               val form: Map<String, String>, val headers: Map<String, String>)

    fun start(port: Int): StandInServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    val port: Int get() = server!!.address.port

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            handle(read(exchange))
        } catch (e: Exception) {
            error(500, 500, e.toString())
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.responseHeaders.add("Mobile-Versioning", data.get("versioning").toString())
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun read(exchange: HttpExchange): Call {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) params(body) else emptyMap()
        return Call(exchange.requestMethod, exchange.requestURI.path, params(exchange.requestURI.rawQuery), form, headers)
    }

    private fun params(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    /** Routes one request; every call must come from the seeded company's origin. */
    fun handle(call: Call): Reply {
        if (call.headers["origin"] != origin) return error(404, 3011, "Company not found")
        val route = call.method + " " + call.path
        return when (route) {
            "GET /company/info" -> ok(data.get("company_info"))
            "POST /login" -> login(call)
            "GET /config/rule" -> ok(data.get("rule"))
            else -> {
                // A 401 carries no body: the app reads it as UNAUTHORIZED_ERROR.
                val user = sessionUser(call) ?: return Reply(401, "")
                when (route) {
                    "POST /logout" -> {
                        sessions.remove(token(call))
                        ok(JsonObject().apply { addProperty("code", 0); addProperty("message", "ok") })
                    }
                    "GET /user/me" -> ok(fields(user, call.query["fields"]))
                    else -> error(404, 3069, "Not found: $route")
                }
            }
        }
    }

    private fun login(call: Call): Reply {
        val username = call.form["username"].orEmpty()
        val password = call.form["password"].orEmpty()
        if (username.isEmpty() || password.isEmpty()) return error(400, 3005, "Must provide username and password")
        if (call.headers["rec_token"].isNullOrEmpty()) return error(400, 3170, "Missing recaptcha data")
        val account = data.getAsJsonArray("accounts").map { it.asJsonObject }.firstOrNull {
            val user = it.getAsJsonObject("user")
            username == user.get("username")?.asString || username == user.get("email")?.asString ||
                username == user.get("cpf")?.asString
        } ?: return error(400, 3001, "Wrong username or password")
        if (account.get("password").asString != password) return error(400, 3001, "Wrong username or password")
        val user = account.getAsJsonObject("user")
        val twoFactor = user.getAsJsonObject("two_factor_auth")
        if (twoFactor != null && twoFactor.get("enable")?.asBoolean == true &&
            call.form["auth_code"] != account.get("auth_code")?.asString) {
            return error(400, 3222, "Invalid two factor authentication")
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return Reply(200, user.toString(), mapOf("Authorization" to token))
    }

    private fun token(call: Call): String? = call.headers["authorization"]?.removePrefix("Bearer ")

    private fun sessionUser(call: Call): JsonObject? = token(call)?.let { sessions[it] }

    /** The user, or only the listed fields of it. */
    private fun fields(user: JsonObject, list: String?): JsonObject {
        if (list.isNullOrEmpty()) return user
        val result = JsonObject()
        list.split(',').forEach { name -> user.get(name)?.let { result.add(name, it) } }
        return result
    }

    private fun ok(body: Any?) = Reply(200, body.toString())

    private fun error(status: Int, code: Int, message: String) =
        Reply(status, Gson().toJson(mapOf("code" to code, "message" to message)))

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val seed = File(args.getOrElse(0) { "stubs/standin/seed.json" }).readText()
            val server = StandInServer(seed).start(args.getOrElse(1) { "18085" }.toInt())
            println("stand-in server on http://localhost:${server.port}/")
        }
    }
}
