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
               val form: Map<String, String>, val headers: Map<String, String>, val body: String)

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
        return Call(exchange.requestMethod, exchange.requestURI.path, params(exchange.requestURI.rawQuery), form, headers, body)
    }

    private fun params(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    /** Routes one request; every call must come from the seeded company's origin. */
    fun handle(call: Call): Reply {
        // ViaCEP's address lookup (url_viacep); its client sends viacep's origin, not the company's.
        viaCep(call)?.let { return it }
        // The casino game page is opened by the game's web view, which sends no origin.
        if (call.headers["origin"] != origin && call.path != "/casino/play") return error(404, 3011, "Company not found")
        // The login's coordinates give the user's last_location.
        locatedLogin(call)?.let { return it }
        slipRoute(call)?.let { return it } // the slip's bet, card, pre-bet and shared-bet routes (before history's: a shared bet needs no session)
        history(call)?.let { return it } // history and reports
        val route = call.method + " " + call.path
        marketsRoute(call)?.let { return it }
        return when (route) {
            "GET /company/info" -> ok(data.get("company_info"))
            "POST /login" -> login(call)
            "GET /config/rule" -> ok(data.get("rule"))
            "POST /user/register" -> register(call)
            "GET /user/cpf" -> cpfInfo(call)
            "POST /user/forgot-password" -> if (account(call.form["email"]) == null) simple(404) else { mail(call.form["email"]!!, resetCodes); simple(200) }
            "POST /user/update-password" -> updatePassword(call)
            // Events by sport, day, status, championship or menu group; highlights,
            // favourite leagues, the live summary and the counts per sport.
            "GET /event/live-summary" -> ok(liveSummary())
            "GET /event/count" -> ok(eventCount())
            "GET /event/highlights" -> ok(highlights(call))
            "GET /event/favorite-leagues" -> ok(favoriteLeagueEvents())
            "GET /event" -> ok(events(call))
            // Casino: the lobby by type, its search, the providers' launch calls (demo
            // ones without a session) and the game page each launch URL points at.
            "GET /casino/games/public" -> ok(casinoGames(call.query["type"], null))
            "GET /casino/games/public-search" -> ok(casinoGames(call.query["type"], call.query["name"].orEmpty()))
            "GET /casino-gate/gameLaunch", "GET /pragmatic/game/url", "GET /pragmatic/game/url/demo", "POST /kingmidas/authorize",
            "POST /amz/new-game", "POST /salsa/launch", "GET /cassino-mobi/Token" -> launchGame(call)
            "GET /casino/play" -> playRound(call)
            // Payments: the guest's Pix deposit and the login it gives once paid.
            "POST /guest-player/deposit" -> guestDeposit(call)
            "POST /guest-player/login" -> guestLogin(call)
            "GET /card/code" -> payments(call, JsonObject(), route)!! // a guest's card by code and PIN
            else -> {
                // A 401 carries no body: the app reads it as UNAUTHORIZED_ERROR.
                val user = sessionUser(call) ?: return Reply(401, "")
                when (route) {
                    "POST /logout" -> {
                        sessions.remove(token(call))
                        ok(JsonObject().apply { addProperty("code", 0); addProperty("message", "ok") })
                    }
                    "GET /user/me" -> ok(fields(user, call.query["fields"]))
                    "PUT /user/me" -> {
                        val changes = JsonParser.parseString(call.body).asJsonObject
                        val code = changes.remove("code")?.asString
                        val email = user.get("email")?.asString.orEmpty()
                        // A new birth date, CPF or Pix key needs the code e-mailed to the user: asked for, then checked.
                        if (listOf("birth_date", "cpf", "pix").any { changes.has(it) && changes.get(it) != user.get(it) }) {
                            if (code == null) { mail(email, confirmationCodes); return error(400, 3227, "Missing confirmation code") }
                            if (code != confirmationCodes[email]) return error(400, 3228, "Invalid confirmation code")
                        }
                        changes.entrySet().forEach { (k, v) -> user.add(k, v) }
                        ok(user)
                    }
                    "PUT /user/change-password" -> withPassword(call, user, "current_password") {
                        it.addProperty("password", call.form["new_password"]); sessions.remove(token(call)); simple(200)
                    }
                    "POST /user/break-period" -> withPassword(call, user, "password") {
                        // Periods 1-3 are the lengths the app lists (24 hours, 7 days, 30 days) from now; 5 is the dates sent.
                        val days = mapOf("1" to 1L, "2" to 7L, "3" to 30L)[call.form["period"]]
                        val start = if (days != null) now() else call.form["start_date"].takeIf { call.form["period"] == "5" }
                        val end = if (days != null) now(days * 86_400_000L) else call.form["end_date"]
                        if (millis(start) == null || (millis(end) ?: 0L) <= millis(start)!!) error(400, 3223, "Invalid break period")
                        else {
                            val management = user.getAsJsonObject("self_management") ?: JsonObject().also { m -> user.add("self_management", m) }
                            management.add("break_period", JsonObject().apply {
                                addProperty("start_date", start); addProperty("end_date", end)
                                addProperty("period", call.form["period"])
                            })
                            simple(200)
                        }
                    }
                    "POST /user/self-exclusion" -> withPassword(call, user, "password") { user.addProperty("self_excluded", true); simple(200) }
                    "POST /auth/activate-2fa" -> withPassword(call, user, "password") {
                        val tfa = user.getAsJsonObject("two_factor_auth") ?: JsonObject().also { t -> user.add("two_factor_auth", t) }
                        val code = call.form["auth_code"]
                        if (code == null) {
                            val secret = (1..32).map { base32.random() }.joinToString("")
                            tfa.addProperty("secret", secret)
                            // The key typed by hand, and the QR of its otpauth address that an authenticator app scans.
                            val issuer = enc(data.getAsJsonObject("company_info").getAsJsonObject("company").get("friendly_name").asString)
                            val address = "otpauth://totp/$issuer:${enc(user.get("username").asString)}?secret=$secret&issuer=$issuer"
                            ok(JsonObject().apply { addProperty("qr_code", secret); addProperty("qr_code_image", qrPng(address)) })
                        } else if (totpMatches(user, code)) {
                            tfa.addProperty("enable", true); simple(200)
                        } else error(400, 3222, "Invalid two factor authentication")
                    }
                    "POST /auth/deactivate-2fa" -> withPassword(call, user, "password") {
                        if (!totpMatches(user, call.form["auth_code"])) error(400, 3222, "Invalid two factor authentication")
                        else { user.getAsJsonObject("two_factor_auth")?.addProperty("enable", false); simple(200) }
                    }
                    "POST /bet" -> bet(call, user)
                    "GET /bet" -> ok(bets.filter { it.get("user").asString == user.get("username").asString }.toJsonArray())
                    // Bonuses: the list, one bonus, its transactions and its conversion.
                    "GET /bonus" -> ok(userBonuses(user).filter { b ->
                        val context = b.get("context").asString
                        (call.query["context"] == null || context == call.query["context"] || (context == "SPORTSBOOK" && call.query["context"] == "SPORT")) &&
                            (call.query["initial_date"] == null || b.get("created_at").asString >= call.query["initial_date"]!!) &&
                            (call.query["final_date"] == null || b.get("created_at").asString <= call.query["final_date"]!!) &&
                            (call.query["active_bonus"] != "true" || b.getAsJsonObject("rollover").get("status").asString == "PENDING")
                    }.toJsonArray())
                    "GET /bonus-transaction" -> ok(data.getAsJsonArray("bonus_transactions").map { it.asJsonObject }.filter { t ->
                        userBonuses(user).any { it.get("_id").asString == t.get("bonus").asString } &&
                            (call.query["bonus"] == null || t.get("bonus").asString == call.query["bonus"]) &&
                            (call.query["context"] == null || t.get("context").asString == call.query["context"])
                    }.toJsonArray())
                    else -> bonusById(call, user) ?: payments(call, user, route) ?: byId(call, user) ?: error(404, 3069, "Not found: $route")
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
        if (user.get("self_excluded")?.asBoolean == true) return error(400, 3025, "User locked")
        val twoFactor = user.getAsJsonObject("two_factor_auth")
        if (twoFactor != null && twoFactor.get("enable")?.asBoolean == true && !totpMatches(user, call.form["auth_code"])) {
            return error(400, 3222, "Invalid two factor authentication")
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return Reply(200, user.toString(), mapOf("Authorization" to token))
    }

    private val bets = ArrayList<JsonObject>()
    private val deposits = ArrayList<JsonObject>()
    private val withdrawals = ArrayList<JsonObject>()
    private val resetCodes = HashMap<String, String>()
    private val confirmationCodes = HashMap<String, String>()
    private val mailbox = HashMap<String, String>()
    private val base32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    private fun enc(text: String) = java.net.URLEncoder.encode(text, "UTF-8").replace("+", "%20")

    /** The QR code of [text] (ZXing), as a base64 PNG: what the user's bank or authenticator app scans. */
    private fun qrPng(text: String): String {
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 256, 256)
        val image = java.awt.image.BufferedImage(matrix.width, matrix.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        val png = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, "png", png)
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray())
    }

    /** E-mails a new six-digit code to [email], kept in [codes] for that address. */
    private fun mail(email: String, codes: HashMap<String, String>) = code(6).also { codes[email] = it; mailbox[email] = it }

    /** The last code e-mailed to [email], as its owner reads it. */
    fun lastCodeSent(email: String): String? = mailbox[email]

    /** Whether [code] is the user's TOTP (RFC 6238) of now or of the step before, a code typed as the step turned. */
    private fun totpMatches(user: JsonObject, code: String?): Boolean {
        val secret = user.getAsJsonObject("two_factor_auth")?.get("secret")?.asString ?: return false
        val step = System.currentTimeMillis() / 30_000
        return code != null && (step - 1..step).any { totp(secret, it) == code }
    }

    /** The six-digit HMAC-SHA1 code of the base32 [secret] for the 30-second [step]. */
    private fun totp(secret: String, step: Long): String {
        val key = java.io.ByteArrayOutputStream()
        var bits = 0
        var buffer = 0
        secret.uppercase().forEach { c ->
            buffer = (buffer shl 5) or base32.indexOf(c); bits += 5
            if (bits >= 8) { key.write((buffer ushr (bits - 8)) and 0xff); bits -= 8 }
        }
        val mac = javax.crypto.Mac.getInstance("HmacSHA1").apply { init(javax.crypto.spec.SecretKeySpec(key.toByteArray(), "HmacSHA1")) }
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash[hash.size - 1].toInt() and 0xf
        return "%06d".format((java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff) % 1_000_000)
    }

    private fun List<JsonObject>.toJsonArray() = com.google.gson.JsonArray().also { a -> forEach { a.add(it) } }

    private fun accounts() = data.getAsJsonArray("accounts").map { it.asJsonObject }

    private fun account(email: String?) = accounts().firstOrNull { it.getAsJsonObject("user").get("email")?.asString == email }

    private fun accountOf(user: JsonObject) = accounts().first { it.getAsJsonObject("user") === user }

    /** Runs [action] on the user's account when the form's [field] holds its password. */
    private fun withPassword(call: Call, user: JsonObject, field: String, action: (JsonObject) -> Reply): Reply {
        val account = accountOf(user)
        return if (account.get("password").asString == call.form[field]) action(account)
        else error(400, 3112, "Invalid password")
    }

    private fun register(call: Call): Reply {
        if (call.headers["rec_token"].isNullOrEmpty()) return error(400, 3170, "Missing recaptcha data")
        val user = JsonParser.parseString(call.body).asJsonObject
        val username = user.get("username")?.asString.orEmpty()
        val password = user.remove("password")?.asString.orEmpty()
        if (username.isEmpty()) return error(400, 3111, "Invalid username")
        if (password.length < 6) return error(400, 3003, "Invalid password length")
        if (accounts().any { it.getAsJsonObject("user").get("username")?.asString == username }) return error(400, 3007, "Username already in use")
        if (user.get("email") != null && account(user.get("email").asString) != null) return error(400, 3108, "Already used e-mail")
        user.addProperty("type", "CLIENT"); user.addProperty("credits", 0.0); user.addProperty("bonus_credits", 0.0)
        data.getAsJsonArray("accounts").add(JsonObject().apply { addProperty("password", password); add("user", user) })
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return Reply(200, user.toString(), mapOf("Authorization" to token))
    }

    private fun cpfInfo(call: Call): Reply {
        if (call.headers["rec_token"].isNullOrEmpty()) return error(400, 3170, "Missing recaptcha data")
        val cpf = call.query["cpf"].orEmpty()
        if (cpf.length != 11) return error(400, 3115, "Invalid CPF")
        val user = accounts().map { it.getAsJsonObject("user") }.firstOrNull { it.get("cpf")?.asString == cpf }
        return ok(JsonObject().apply { addProperty("cpf", cpf); addProperty("name", user?.get("name")?.asString ?: "Pessoa $cpf") })
    }

    private fun updatePassword(call: Call): Reply {
        val account = account(call.form["email"]) ?: return error(404, 3002, "User not found")
        val code = resetCodes[call.form["email"]]
        if (code == null || code != call.form["code"]) return error(400, 3133, "Invalid verification code")
        account.addProperty("password", call.form["password"])
        return simple(200)
    }

    /** GET /event/{id}, /bet/{id}, /deposit/{id}, /withdraw/{id}. */
    private fun byId(call: Call, user: JsonObject): Reply? {
        if (call.method != "GET") return null
        val parts = call.path.trim('/').split('/')
        if (parts.size != 2) return null
        val list = when (parts[0]) {
            "event" -> data.getAsJsonArray("events").map { it.asJsonObject }
            "bet" -> bets
            "deposit" -> deposits
            "withdraw" -> withdrawals
            else -> return null
        }
        return list.firstOrNull { it.get("_id")?.asString == parts[1] }?.let { ok(it) } ?: error(404, 3069, "Not found")
    }

    private fun simple(status: Int) =
        if (status == 200) ok(JsonObject().apply { addProperty("code", 0); addProperty("message", "ok") })
        else error(status, 3002, "Not found")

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

    // ---- bet history, bet detail, cash out and cancels, coupon lookup, deposits,
    // withdrawals, statement, counting and accountability. Lists are the caller's items of the
    // seed ("history_*" keys, dated "days_ago" before now) and of what other routes created,
    // filtered by the initial_date/final_date sent.
    private val ledger = ArrayList<JsonObject>()

    private val accountabilities = ArrayList<JsonObject>()

    init {
        val now = System.currentTimeMillis()
        fun seed(key: String, into: ArrayList<JsonObject>) = data.getAsJsonArray(key)?.forEach {
            val item = it.asJsonObject.deepCopy()
            val days = item.remove("days_ago")?.asLong ?: 0L
            if (item.get("created_at") == null) item.addProperty("created_at", iso(now - days * 86_400_000L - 1000L))
            item.getAsJsonObject("info")?.remove("expires_in_minutes")?.let { m -> item.getAsJsonObject("info").addProperty("expiration_date", iso(now + m.asLong * 60_000L)) }
            item.getAsJsonObject("info")?.get("qr_code")?.let { c -> item.getAsJsonObject("info").addProperty("qr_code_image", qrPng(c.asString)) }
            into.add(item)
        }
        seed("history_bets", bets); seed("history_deposits", deposits); seed("history_withdrawals", withdrawals)
        seed("history_transactions", ledger); seed("history_accountabilities", accountabilities)
    }

    private fun iso(millis: Long) = java.time.Instant.ofEpochMilli(millis).toString()

    private fun millis(text: String?): Long? = text?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }

    /** The username an item belongs to: its "user" (or "_owner") as a name or as an object. */
    private fun owner(item: JsonObject): String? = (item.get("user") ?: item.get("_owner"))?.takeIf { !it.isJsonNull }?.let {
        if (it.isJsonObject) it.asJsonObject.get("username")?.asString else it.asString
    }

    private fun userJson(username: String?): JsonObject = accounts().map { it.getAsJsonObject("user") }
        .firstOrNull { it.get("username")?.asString == username }
        ?.let { u -> JsonObject().apply { addProperty("_id", username); add("username", u.get("username")); add("name", u.get("name")); add("type", u.get("type")) } }
        ?: JsonObject().apply { addProperty("_id", username); addProperty("username", username) }

    /** The caller's items (its own, or made by it for a client) whose created_at falls in the dates sent (either bound may be absent). */
    private fun mine(list: List<JsonObject>, call: Call, user: JsonObject): List<JsonObject> {
        val from = millis(call.query["initial_date"]) ?: Long.MIN_VALUE
        val to = millis(call.query["final_date"]) ?: Long.MAX_VALUE
        val name = user.get("username").asString
        return list.filter { owner(it) == name || it.get("_agent")?.asString == name }
            .filter { (millis(it.get("created_at")?.asString) ?: System.currentTimeMillis()) in from..to }
    }

    private fun games(bet: JsonObject) = (bet.getAsJsonArray("games") ?: bet.getAsJsonArray("events"))?.map { it.asJsonObject }.orEmpty()

    /** Cash-out value of an open bet: its stake times the odds already won, less 10%. */
    private fun cashoutValue(bet: JsonObject): Double {
        var odds = 1.0
        games(bet).filter { it.get("status")?.asString == "WON" }.forEach { odds *= it.get("odd").asDouble }
        return Math.round(bet.get("value").asDouble * odds * 0.9 * 100) / 100.0
    }

    /** A bet as the app reads it: the user as an object, its date, counts and what can be done to it. */
    private fun present(item: JsonObject): JsonObject {
        val out = shared(item)
        out.add("user", userJson(owner(item)))
        if (out.get("created_at") == null) out.addProperty("created_at", iso(System.currentTimeMillis()))
        if (games(item).isNotEmpty()) {
            val open = out.get("status")?.asString == "OPEN"
            val live = games(item).filter { it.get("status")?.asString != "CANCELED" }
            out.addProperty("events_qty", live.size)
            out.addProperty("cancelable", open); out.addProperty("cashoutable", open)
            out.addProperty("cashout_value", if (open) cashoutValue(item) else 0.0)
            if (out.get("return_value") == null) {
                var odds = 1.0
                live.forEach { odds *= it.get("odd").asDouble }
                out.addProperty("return_value", Math.round(item.get("value").asDouble * odds * 100) / 100.0)
            }
        }
        if (out.get("status") == null) out.addProperty("status", "OPEN")
        if (out.get("info") == null && item !in bets) out.add("info", JsonObject())
        return out
    }

    private fun list(items: List<JsonObject>) = ok(items.sortedByDescending { it.get("created_at")?.asString }.map { present(it) }.toJsonArray())

    private fun credit(user: JsonObject, value: Double, type: String, bet: JsonObject) {
        val before = user.get("credits")?.asDouble ?: 0.0
        user.addProperty("credits", Math.round((before + value) * 100) / 100.0)
        ledger.add(JsonObject().apply {
            addProperty("_id", "t" + (ledger.size + 1)); addProperty("user", user.get("username").asString)
            addProperty("value", value); addProperty("type", type); addProperty("created_at", iso(System.currentTimeMillis()))
            addProperty("bet", bet.get("_id").asString)
        })
    }

    /** The statement: the ledger plus the bets, deposits and withdrawals made, credits after each running to today's. */
    private fun statement(call: Call, user: JsonObject): Reply {
        val name = user.get("username").asString
        val entries = ArrayList<JsonObject>(ledger.filter { owner(it) == name })
        fun add(list: List<JsonObject>, type: String, sign: Int) = list.filter { owner(it) == name }.forEach {
            entries.add(JsonObject().apply {
                addProperty("_id", "t-" + it.get("_id").asString); addProperty("user", name); addProperty("type", type)
                addProperty("value", sign * (it.get("value")?.asDouble ?: 0.0)); add("created_at", it.get("created_at") ?: com.google.gson.JsonPrimitive(iso(System.currentTimeMillis())))
            })
        }
        add(bets.filter { it.get("games") == null }, "DEBIT_BY_CREATE_BET", -1)
        add(deposits.filter { it.get("status")?.asString == "PAID" }, "CREDIT_BY_DEPOSIT", 1)
        add(withdrawals, "DEBIT_BY_WITHDRAW", -1)
        var after = user.get("credits")?.asDouble ?: 0.0
        val sorted = entries.sortedByDescending { it.get("created_at").asString }
        sorted.forEach {
            val value = it.get("value").asDouble
            it.addProperty("credits_after", after); it.addProperty("credits_before", after - value); after -= value
            it.addProperty("value", Math.abs(value)); it.add(if (value < 0) "from" else "to", userJson(name))
        }
        return ok(mine(sorted, call, user).map { it.deepCopy().apply { remove("user") } }.toJsonArray())
    }

    /**
     * The agent's sales for the period: bets (those paid by a card, their card_code set, apart), challenge bets (on a
     * CHALLENGE event), cards and online-credit vouchers sold and not cancelled; each its quantity, value, commission,
     * prizes paid and what is left.
     */
    private fun counting(call: Call, user: JsonObject): Reply {
        val (byCard, sold) = mine(bets, call, user).filter { it.get("status")?.asString != "CANCELED" }
            .partition { !it.get("card_code")?.asString.isNullOrEmpty() }
        val challengeIds = listedEvents.filter { typeOf(it) == "CHALLENGE" }.map { it.get("_id").asString }
        val challenges = (sold + byCard).filter { b -> b.getAsJsonArray("events")?.any { it.asJsonObject.get("event")?.asString in challengeIds } == true }
        val cardsSold = mine(cards, call, user).filter { it.get("cancelled")?.asBoolean != true }
        val vouchers = mine(onlineCredits, call, user).filter { it.getAsJsonObject("cancelling")?.get("cancelled")?.asBoolean != true }
        fun figures(items: List<JsonObject>, valueOf: (JsonObject) -> Double = { it.get("value")?.asDouble ?: 0.0 }): Map<String, Number> {
            val value = items.sumOf(valueOf)
            val commission = items.sumOf { it.getAsJsonObject("commission")?.get("agent")?.asDouble ?: 0.0 }
            val prizes = items.filter { it.get("status")?.asString == "WON" }.sumOf { present(it).get("return_value")?.asDouble ?: 0.0 }
            return mapOf("quantity" to items.size, "value" to value, "commission" to commission, "return_value" to prizes,
                "liquid_value" to Math.round((value - commission - prizes) * 100) / 100.0)
        }
        val all = listOf("quantity", "value", "commission", "return_value", "liquid_value")
        fun JsonObject.put(prefix: String, figures: Map<String, Number>, names: List<String> = all) = names.forEach { addProperty(prefix + it, figures[it]) }
        val summary = JsonObject().apply {
            put("bets_", figures(sold)); put("bets_by_card_", figures(byCard))
            put("cards_", figures(cardsSold) { it.get("initial_value")?.asDouble ?: 0.0 }, listOf("quantity", "value", "liquid_value"))
            put("online_credits_", figures(vouchers), listOf("quantity", "value", "commission", "liquid_value"))
            add("challenges", JsonObject().apply { put("", figures(challenges)) })
        }
        return ok(JsonObject().apply { add("summary", summary) })
    }

    private fun history(call: Call): Reply? {
        val parts = call.path.trim('/').split('/')
        val publicBet = data.getAsJsonObject("company_info").getAsJsonObject("company").get("public_bet")?.asBoolean == true
        if (call.method == "GET" && parts.size == 4 && parts[0] == "bet" && parts[1] == "public-code") {
            if (!publicBet) return error(400, 3066, "Bet not found")
            return bets.firstOrNull { it.get("code")?.asString == parts[2] && it.get("short_code")?.asString == parts[3] }
                ?.let { ok(present(it)) } ?: error(404, 3066, "Bet not found")
        }
        if (parts[0] !in setOf("bet", "deposit", "withdraw", "transaction", "counting", "accountability")) return null
        if (call.method == "POST") return null
        val session = sessionUser(call)
        // While the company allows public lookup, a bet found by its code and PIN is answered by its id without a session.
        if (session == null && publicBet && call.method == "GET" && parts.size == 2 && parts[0] == "bet")
            bets.firstOrNull { it.get("_id")?.asString == parts[1] }?.let { return ok(present(it)) }
        val user = session ?: return Reply(401, "")
        val name = user.get("username").asString
        val bet = if (parts[0] == "bet" && parts.size >= 2) bets.firstOrNull { it.get("_id")?.asString == parts[1] && owner(it) == name } else null
        val route = call.method + " " + parts.mapIndexed { i, it -> if (i == 1 && bet != null) "{id}" else it }.joinToString("/", "/")
        return when {
            route == "GET /bet" -> list(mine(bets, call, user))
            route == "GET /deposit" -> list(mine(deposits, call, user))
            route == "GET /withdraw" -> list(mine(withdrawals, call, user))
            route == "GET /deposit/manual" || route == "GET /withdraw/manual" -> {
                val all = mine(if (parts[0] == "deposit") deposits else withdrawals, call, user).sortedByDescending { it.get("created_at")?.asString }
                val size = call.query["size"]?.toIntOrNull() ?: 20
                val page = call.query["page"]?.toIntOrNull() ?: 1
                ok(JsonObject().apply { add("data", all.drop((page - 1).coerceAtLeast(0) * size).take(size).map { present(it) }.toJsonArray()) })
            }
            route == "GET /transaction" -> statement(call, user)
            route == "GET /counting" -> counting(call, user)
            route == "GET /accountability" -> ok(mine(accountabilities, call, user).map { a ->
                a.deepCopy().apply { remove("user"); add("from", userJson(name)); add("to", userJson(get("to")?.asString)) }
            }.toJsonArray())
            parts[0] == "deposit" || parts[0] == "withdraw" -> if (call.method != "GET" || parts.size != 2) null else
                (if (parts[0] == "deposit") deposits else withdrawals).firstOrNull { it.get("_id")?.asString == parts[1] && owner(it) == name }
                    ?.let { ok(present(it)) }
            parts[0] == "bet" && parts.size == 3 && parts[1] == "code" && call.method == "GET" ->
                bets.firstOrNull { it.get("code")?.asString == parts[2] }?.let { ok(present(it)) } ?: error(404, 3066, "Bet not found")
            bet == null -> null
            route == "GET /bet/{id}" -> ok(present(bet))
            bet.get("status")?.asString != "OPEN" && call.method == "PUT" ->
                error(400, if (parts.getOrNull(2) == "cashout") 3143 else 3061, "Bet cannot be changed")
            route == "GET /bet/{id}/cancel" -> ok(present(bet).apply { addProperty("status", "CANCELED"); addProperty("return_value", 0.0) })
            route == "PUT /bet/{id}/cancel" -> {
                bet.addProperty("status", "CANCELED"); bet.addProperty("return_value", 0.0)
                credit(user, bet.get("value").asDouble, "CREDIT_BY_CANCEL_BET", bet); ok(present(bet))
            }
            route == "PUT /bet/{id}/cashout" -> {
                val sent = runCatching { JsonParser.parseString(call.body).asJsonObject.get("cashout_value").asDouble }.getOrNull()
                val value = cashoutValue(bet)
                if (sent == null || Math.abs(sent - value) > 0.01)
                    return Reply(400, JsonObject().apply { addProperty("code", 3195); addProperty("message", "Cashout value changed")
                        add("info", JsonObject().apply { addProperty("value", value) }) }.toString())
                bet.addProperty("status", "CASHOUTED"); bet.addProperty("return_value", value)
                credit(user, value, "CREDIT_BY_CASHOUT_BET", bet); ok(present(bet))
            }
            route == "GET /bet/{id}/end" || route == "PUT /bet/{id}/end" -> {
                val event = if (call.method == "GET") call.query["event"]
                    else runCatching { JsonParser.parseString(call.body).asJsonObject.get("event").asString }.getOrNull()
                val target = if (call.method == "GET") bet.deepCopy() else bet
                val game = games(target).firstOrNull { it.get("id")?.asString == event && it.get("status")?.asString != "CANCELED" }
                    ?: return error(404, 3069, "Event not found")
                game.addProperty("status", "CANCELED"); target.remove("return_value")
                ok(present(target))
            }
            else -> null
        }
    }

    // ---- Bet slip: bets, bet cards, pre-bets, fast bets, shared bets ----
    private val prebets = ArrayList<JsonObject>()

    /** The slip's routes; null for any other call. */
    private fun slipRoute(call: Call): Reply? {
        val code = call.path.substringAfterLast('/')
        return when {
            call.method == "POST" && call.path == "/bet" -> sessionUser(call)?.let { bet(call, it) } ?: Reply(401, "")
            call.method == "POST" && call.path == "/bet/card" -> betCard(call)
            call.method == "POST" && call.path == "/prebet" -> prebet(call)
            call.method == "GET" && call.path.startsWith("/prebet/fastbet/check/") -> fastBetCheck(code)
            call.method == "GET" && call.path.startsWith("/prebet/code/") ->
                if (sessionUser(call) == null) Reply(401, "")
                else prebets.firstOrNull { it.get("code").asString == code && it.get("status").asString == "OPEN" }?.let { ok(shown(it, null).apply { addProperty("prebet_code", code) }) }
                    ?: error(404, 3067, "Pre-bet not found")
            // The link may carry a whole URL before the code: the code is its last segment.
            call.method == "GET" && call.path.startsWith("/bet/share/") ->
                if (call.headers["rec_token"].isNullOrEmpty()) error(400, 3170, "Missing recaptcha data")
                else data.getAsJsonObject("shared_bets")?.get(code)?.let { ok(shared(it.asJsonObject)) } ?: error(404, 3069, "Shared bet not found")
            else -> null
        }
    }

    /**
     * Checks the slip against the events served (events and markets_events): closed or unknown
     * events come back as INVALID_EVENTS_TO_BET with their ids; an odd that moved (from the seed's
     * "slip_odds") as ODD_CHANGED unless the slip accepts odds changes. Returns the bet's total odds, or the error.
     */
    private fun checkSlip(bet: JsonObject): Pair<Double, Reply?> {
        val selections = bet.getAsJsonArray("events")?.map { it.asJsonObject }.orEmpty()
        if (selections.isEmpty()) return 1.0 to error(400, 3038, "Invalid events to bet", mapOf("events" to emptyList<String>()))
        val closed = selections.map { it.get("event").asString }
            .filter { marketEvent(it)?.get("status")?.asString !in listOf("OPEN", "NOT_STARTED", "LIVE") }
        if (closed.isNotEmpty()) return 1.0 to error(400, 3038, "Invalid events to bet", mapOf("events" to closed))
        var odds = 1.0
        for (s in selections) {
            val id = s.get("event").asString
            val now = data.getAsJsonObject("slip_odds")?.getAsJsonObject(id)?.get(s.get("type")?.asString ?: "")?.asDouble
            val sent = s.get("odd")?.asDouble ?: 1.0
            if (now != null && Math.abs(now - sent) > 0.001 && bet.get("accept_odds_change")?.asBoolean != true) {
                return 1.0 to error(400, 3041, "Odd changed", mapOf("event" to id, "new_odd" to now))
            }
            odds *= now ?: sent
        }
        return odds to null
    }

    /** Stores [bet] as placed for [owner], with its code, return and date. */
    private fun place(bet: JsonObject, owner: JsonObject, odds: Double, prefix: String, list: MutableList<JsonObject>): Reply {
        val value = bet.get("value").asDouble
        bet.addProperty("_id", prefix.lowercase() + (bets.size + prebets.size + 1))
        bet.addProperty("code", prefix + (1000 + bets.size + prebets.size))
        bet.addProperty("short_code", code(6)) // the PIN a guest looks the bet up with
        bet.addProperty("user", owner.get("username")?.asString ?: "")
        bet.addProperty("status", "OPEN"); bet.addProperty("currency", "BRL")
        bet.addProperty("created_at", java.time.Instant.now().toString())
        bet.addProperty("return_value", Math.round(value * odds * 100) / 100.0)
        list.add(bet)
        return ok(shown(bet, owner.get("name")?.asString))
    }

    /** A stored bet as the app reads it: its owner as a user, its events in full and their count. */
    private fun shown(bet: JsonObject, name: String?) = shared(bet).apply {
        addProperty("events_qty", getAsJsonArray("events")?.size() ?: 0)
        add("user", JsonObject().apply { addProperty("name", name ?: bet.get("bettor")?.asString) })
    }

    /** A bet takes its value from credits (or bonus credits) once its events and odds pass. */
    private fun bet(call: Call, user: JsonObject): Reply {
        val bet = JsonParser.parseString(call.body).asJsonObject
        val value = bet.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3033, "Invalid min value for bet")
        // A pre-bet finished by its code carries the selections the server holds for it.
        val prebet = prebets.firstOrNull { it.get("code").asString == bet.get("prebet_code")?.asString && it.get("status").asString == "OPEN" }
        if (prebet != null && (bet.getAsJsonArray("events")?.size() ?: 0) == 0) bet.add("events", prebet.get("events"))
        val (odds, invalid) = checkSlip(bet)
        if (invalid != null) return invalid
        val balance = if (bet.get("use_bonus")?.asBoolean == true) "bonus_credits" else "credits"
        val credits = user.get(balance)?.asDouble ?: 0.0
        if (value > credits) return error(400, if (balance == "credits") 3018 else 3208, "Insufficient credits")
        prebet?.addProperty("status", "FINISHED")
        user.addProperty(balance, credits - value)
        return place(bet, user, odds, "C", bets)
    }

    /** A bet paid from a prepaid card: the code and PIN must match a seeded card, or one an agent sold, holding the value. */
    private fun betCard(call: Call): Reply {
        val bet = JsonParser.parseString(call.body).asJsonObject
        val card = (data.getAsJsonArray("bet_cards")?.map { it.asJsonObject }.orEmpty() + cards)
            .firstOrNull { it.get("code").asString == bet.get("card_code")?.asString && it.get("pin").asString == bet.get("pin")?.asString }
            ?: return error(400, 3068, "Card not found")
        val value = bet.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3033, "Invalid min value for bet")
        val (odds, invalid) = checkSlip(bet)
        if (invalid != null) return invalid
        if (value > card.get("value").asDouble) return error(400, 3018, "Insufficient credits")
        card.addProperty("value", card.get("value").asDouble - value)
        card.get("_owner")?.let { bet.add("_agent", it) } // the agent who sold the card counts the bet
        return place(bet, JsonObject().apply { card.get("bettor")?.let { add("name", it) } }, odds, "C", bets) // a card may have no bettor
    }

    /** A pre-bet waits for an agent; with a CPF it is a fast bet waiting for its Pix. */
    private fun prebet(call: Call): Reply {
        val bet = JsonParser.parseString(call.body).asJsonObject
        if ((bet.get("value")?.asDouble ?: 0.0) <= 0.0) return error(400, 3033, "Invalid min value for bet")
        val (odds, invalid) = checkSlip(bet)
        if (invalid != null) return invalid
        val cpf = bet.get("cpf")?.asString
        if (cpf != null) {
            if (cpf.length != 11) return error(400, 3115, "Invalid CPF")
            bet.add("transfer", JsonObject().apply {
                addProperty("method", "PIX"); addProperty("status", "PENDING"); addProperty("value", bet.get("value").asDouble)
                addProperty("currency", "BRL"); addProperty("created_at", java.time.Instant.now().toString())
                add("info", JsonObject().apply {
                    addProperty("expiration_date", java.time.Instant.now().plusSeconds(600).toString())
                    addProperty("external_id", "pix" + prebets.size); addProperty("qr_code", "00020126-fast-bet-" + prebets.size)
                    addProperty("qr_code_image", qrPng(get("qr_code").asString))
                })
            })
        }
        return place(bet, JsonObject(), odds, "P", prebets)
    }

    /** Whether the fast bet's Pix was paid; once paid, the bet it became. */
    private fun fastBetCheck(code: String): Reply {
        val prebet = prebets.firstOrNull { it.get("code").asString == code } ?: return error(404, 3069, "Fast bet not found")
        val paid = prebet.getAsJsonObject("transfer")?.get("status")?.asString == "PAID"
        return ok(JsonObject().apply {
            addProperty("confirmed", paid)
            if (paid) add("bet", shown(bets.first { it.get("prebet_code")?.asString == code }, null))
        })
    }

    /** The bank's side of a fast bet: its Pix is paid and the pre-bet becomes a bet. */
    fun payFastBet(code: String) {
        val prebet = prebets.first { it.get("code").asString == code }
        prebet.getAsJsonObject("transfer").addProperty("status", "PAID")
        place(prebet.deepCopy().apply { addProperty("prebet_code", code); remove("transfer") }, JsonObject(), 1.0, "C", bets)
        bets.last().addProperty("return_value", prebet.get("return_value").asDouble)
    }

    /** What is left on a seeded bet card. */
    fun cardBalance(code: String): Double =
        data.getAsJsonArray("bet_cards").map { it.asJsonObject }.first { it.get("code").asString == code }.get("value").asDouble

    /** The pre-bets and bets placed, as the server holds them. */
    fun placed(): List<JsonObject> = prebets + bets

    /** A shared or stored bet as the app reads it: each selection's event in full, with its odds. */
    private fun shared(bet: JsonObject) = bet.deepCopy().apply {
        getAsJsonArray("events")?.forEach { s -> s.asJsonObject.add("event", marketEvent(s.asJsonObject.get("event").asString)) }
    }

    private fun error(status: Int, code: Int, message: String, info: Map<String, Any>) =
        Reply(status, Gson().toJson(mapOf("code" to code, "message" to message, "info" to info)))

    // ---- Payments: deposits, withdrawals, Pix terms, providers, promotions, guest deposits,
    // online-credit vouchers and bet cards. A Pix deposit stays PENDING until the bank's side pays
    // its code (payPix); then it is PAID and its value joins the credits.
    private val onlineCredits = ArrayList<JsonObject>()
    private val cards = ArrayList<JsonObject>()

    init {
        listOf("seed_deposits" to deposits, "seed_withdrawals" to withdrawals, "seed_online_credits" to onlineCredits,
            "seed_cards" to cards).forEach { (key, list) -> data.getAsJsonArray(key)?.forEach { list.add(it.asJsonObject) } }
    }

    /** The seeded or registered user [username], as the server holds it (balances included). */
    fun userOf(username: String): JsonObject = accounts().map { it.getAsJsonObject("user") }.first { it.get("username").asString == username }

    private fun now(offsetMs: Long = 0) = iso(System.currentTimeMillis() + offsetMs)

    private fun owned(list: List<JsonObject>, user: JsonObject) = list.filter { it.get("_owner")?.asString == user.get("username").asString }

    private fun credits(user: JsonObject, key: String = "credits") = user.get(key)?.asDouble ?: 0.0

    private fun addCredits(user: JsonObject, value: Double, key: String = "credits") = user.addProperty(key, credits(user, key) + value)

    private fun userRef(user: JsonObject) = JsonObject().apply {
        addProperty("name", user.get("name")?.asString); addProperty("username", user.get("username").asString)
        addProperty("type", user.get("type").asString)
    }

    private fun client(document: String?) = accounts().map { it.getAsJsonObject("user") }.firstOrNull { document != null && it.get("cpf")?.asString == document.filter(Char::isDigit) }

    private fun code(digits: Int) = (1..digits).map { (0..9).random() }.joinToString("")

    private fun newPixDeposit(value: Double, owner: String?) = JsonObject().apply {
        addProperty("_id", "d" + (deposits.size + 1)); addProperty("value", value); addProperty("method", "PIX")
        addProperty("status", "PENDING"); addProperty("created_at", now()); addProperty("_owner", owner)
        add("info", JsonObject().apply {
            addProperty("external_id", "pix-" + (deposits.size + 1)); addProperty("qr_code", "00020126580014br.gov.bcb.pix0136stand-in-" + (deposits.size + 1))
            addProperty("qr_code_image", qrPng(get("qr_code").asString)); addProperty("expiration_date", now(3600_000))
            // The company's first enabled deposit provider takes the Pix.
            addProperty("provider", depositProvider()?.get("provider")?.asString)
        })
        deposits.add(this)
    }

    private fun depositProvider() = data.getAsJsonArray("payment_providers").map { it.asJsonObject }
        .filter { it.get("type").asString == "DEPOSIT" && it.get("enable").asBoolean }.minByOrNull { it.get("order").asInt }

    /** The bank's side of a Pix deposit: the deposit of this copy-paste code is paid; a guest's makes its account. */
    fun payPix(qrCode: String) {
        val deposit = deposits.first { it.getAsJsonObject("info")?.get("qr_code")?.asString == qrCode && it.get("status").asString == "PENDING" }
        if (deposit.has("auth_token")) {
            val guest = JsonObject().apply {
                addProperty("name", "Convidado " + deposit.get("_id").asString); addProperty("username", "guest-" + deposit.get("_id").asString)
                addProperty("type", "CLIENT"); addProperty("credits", 0.0); addProperty("bonus_credits", 0.0); addProperty("currency", "BRL")
            }
            data.getAsJsonArray("accounts").add(JsonObject().apply { addProperty("password", UUID.randomUUID().toString()); add("user", guest) })
            deposit.addProperty("_owner", guest.get("username").asString)
        }
        payPix(deposit)
    }

    /** Marks a pending Pix deposit paid, adding its value to the owner's credits. */
    private fun payPix(deposit: JsonObject) {
        deposit.addProperty("status", "PAID"); deposit.getAsJsonObject("info").addProperty("confirmed_at", now())
        accounts().map { it.getAsJsonObject("user") }.firstOrNull { it.get("username").asString == deposit.get("_owner")?.asString }
            ?.let { addCredits(it, deposit.get("value").asDouble) }
    }

    private fun payments(call: Call, user: JsonObject, route: String): Reply? {
        val parts = call.path.trim('/').split('/')
        val body by lazy { JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject }
        return when {
            route == "POST /deposit" -> deposit(body, user)
            call.method == "GET" && parts.size == 2 && parts[0] == "deposit" -> {
                val deposit = deposits.firstOrNull { it.get("_id").asString == parts[1] } ?: return error(404, 3069, "Not found")
                ok(deposit)
            }
            route == "GET /withdraw/availability" -> ok(JsonObject().apply {
                addProperty("value", credits(user)); addProperty("bonus", credits(user, "bonus_credits")); addProperty("bonus_transfers", 0)
            })
            route == "POST /withdraw" -> withdraw(body, user)
            route == "POST /withdraw/bonus-to-credits" -> {
                val value = body.get("value")?.asDouble ?: 0.0
                if (value <= 0.0) return error(400, 3158, "Invalid min value for withdraw")
                if (value > credits(user, "bonus_credits")) return error(400, 3208, "Insufficient bonus credits")
                addCredits(user, -value, "bonus_credits"); addCredits(user, value)
                simple(200)
            }
            route == "POST /pixs/accept-terms" -> { user.addProperty("pix_terms_accepted", true); simple(200) }
            route == "GET /transfer/available" -> ok(JsonObject().apply {
                add("payments_config", data.getAsJsonArray("payment_providers").map { it.asJsonObject }.filter { it.get("type").asString == call.query["category"] }.toJsonArray())
                add("promotions", if (call.query["category"] == "DEPOSIT") data.get("promotions") else com.google.gson.JsonArray())
            })
            route == "GET /promotions/available" -> ok(data.get("promotions"))
            route == "POST /online-credit" -> issue(body, user, onlineCredits, 3139, mapOf("usage" to JsonObject().apply { addProperty("used", false) },
                "cancelling" to JsonObject().apply { addProperty("cancelled", false) }))
            route == "GET /online-credit" -> ok(owned(onlineCredits, user).toJsonArray())
            parts[0] == "online-credit" -> {
                val credit = onlineCredits.firstOrNull { it.get("_id").asString == parts[1] } ?: return error(404, 3145, "Invalid online credit code")
                if (call.method == "GET") return ok(credit)
                if (credit.getAsJsonObject("cancelling").get("cancelled").asBoolean) return error(400, 3141, "Online credit already cancelled")
                if (credit.getAsJsonObject("usage").get("used").asBoolean) return error(400, 3154, "Cannot cancel online credit")
                credit.getAsJsonObject("cancelling").apply { addProperty("cancelled", true); addProperty("cancelled_at", now()) }
                credit.addProperty("cancelable", false); addCredits(user, credit.get("value").asDouble)
                ok(credit)
            }
            route == "POST /card" -> issue(body, user, cards, 3019, mapOf("initial_value" to body.get("value"), "cancelled" to com.google.gson.JsonPrimitive(false),
                "bets_qty" to com.google.gson.JsonPrimitive(0), "bets" to com.google.gson.JsonArray(), "supervisor" to userRef(user)))
            route == "GET /card" -> ok(owned(cards, user).toJsonArray())
            route == "GET /card/code" -> cards.firstOrNull { it.get("code").asString == call.query["code"] && it.get("pin").asString == call.query["pin"] }
                ?.let { ok(it) } ?: error(404, 3068, "Card not found")
            parts[0] == "card" && parts.size == 3 && parts[1] == "code" -> cards.firstOrNull { it.get("code").asString == parts[2] }?.let { ok(it) } ?: error(404, 3068, "Card not found")
            parts[0] == "card" && parts.size >= 2 -> {
                val card = cards.firstOrNull { it.get("_id").asString == parts[1] } ?: return error(404, 3068, "Card not found")
                if (call.method == "GET") return ok(card)
                if (card.get("cancelled").asBoolean) return error(400, 3024, "Card has already been cancelled")
                if (!card.get("cancelable").asBoolean) return error(400, 3023, "Card cancellation period has expired")
                card.addProperty("cancelled", true); card.addProperty("cancelled_at", now()); card.addProperty("cancelable", false)
                addCredits(user, card.get("value").asDouble)
                ok(card)
            }
            else -> null
        }
    }

    /**
     * A voucher or card an agent sells: its value leaves the agent's credits; a code and PIN come with it.
     * A value under the minimum of the agent's zone is refused with that minimum.
     */
    private fun issue(body: JsonObject, user: JsonObject, list: ArrayList<JsonObject>, minCode: Int, extra: Map<String, com.google.gson.JsonElement>): Reply {
        val value = body.get("value")?.asDouble ?: 0.0
        val min = user.getAsJsonObject("zone")?.getAsJsonObject(if (list === cards) "card" else "online_credit")?.get("min_value")?.asDouble ?: 0.0
        if (value <= 0.0 || value < min) return error(400, minCode, "Invalid min value", mapOf("min_value" to min))
        if (value > credits(user)) return error(400, 3018, "Insufficient credits")
        addCredits(user, -value)
        body.addProperty("_id", (if (list === cards) "k" else "q") + (list.size + 1)); body.addProperty("code", code(9))
        if (body.get("pin")?.asString.isNullOrEmpty()) body.addProperty("pin", code(6))
        body.addProperty("created_at", now()); body.addProperty("cancelable", true); body.addProperty("_owner", user.get("username").asString)
        body.add("user", userRef(user)); extra.forEach { (k, v) -> body.add(k, v) }
        list.add(body)
        return ok(body)
    }

    private fun deposit(body: JsonObject, user: JsonObject): Reply {
        val value = body.get("value")?.asDouble ?: 0.0
        return when (body.get("method")?.asString) {
            "ONLINE_CREDIT" -> {
                val credit = onlineCredits.firstOrNull { it.get("code").asString == body.get("code")?.asString }
                    ?: return error(400, 3145, "Invalid online credit code")
                if (credit.get("pin").asString != body.get("pin")?.asString) return error(400, 3146, "Invalid online credit pin")
                if (credit.getAsJsonObject("usage").get("used").asBoolean || credit.getAsJsonObject("cancelling").get("cancelled").asBoolean)
                    return error(400, 3145, "Invalid online credit code")
                credit.getAsJsonObject("usage").apply { addProperty("used", true); addProperty("used_at", now()) }
                credit.addProperty("cancelable", false)
                addCredits(user, credit.get("value").asDouble)
                body.addProperty("value", credit.get("value").asDouble)
                body.addProperty("_id", "d" + (deposits.size + 1)); body.addProperty("status", "PAID"); body.addProperty("created_at", now())
                body.addProperty("_owner", user.get("username").asString)
                body.add("info", JsonObject().apply { addProperty("external_id", credit.get("code").asString); addProperty("confirmed_at", now()) })
                deposits.add(body)
                ok(body)
            }
            "MANUAL" -> {
                if (value <= 0.0) return error(400, 3152, "Invalid min value for deposit")
                val client = client(body.get("document")?.asString) ?: return error(404, 3002, "User not found")
                if (value > credits(user)) return error(400, 3018, "Insufficient credits")
                addCredits(user, -value); addCredits(client, value)
                body.addProperty("_id", "d" + (deposits.size + 1)); body.addProperty("status", "PAID"); body.addProperty("created_at", now())
                body.addProperty("_owner", client.get("username").asString); body.addProperty("_agent", user.get("username").asString)
                body.add("user", userRef(client)); body.add("info", JsonObject().apply { addProperty("external_id", "manual"); addProperty("confirmed_at", now()) })
                deposits.add(body)
                ok(body)
            }
            else -> {
                if (value <= 0.0) return error(400, 3152, "Invalid min value for deposit")
                kycTerms(user)?.let { return it }
                val deposit = newPixDeposit(value, user.get("username").asString)
                listOf("provider", "promotion_type", "replace_bonus").forEach { k -> body.get(k)?.let { deposit.add(k, it) } }
                ok(deposit)
            }
        }
    }

    /** The refusal of a Pix deposit or withdrawal while the user's KYC terms wait for acceptance (pix_terms_accepted false). */
    private fun kycTerms(user: JsonObject): Reply? =
        if (user.get("pix_terms_accepted")?.asBoolean == false) error(400, 3330, "Missing KYC accept terms") else null

    private fun withdraw(body: JsonObject, user: JsonObject): Reply {
        val value = body.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3158, "Invalid min value for withdraw")
        val manual = body.get("method")?.asString == "MANUAL"
        val from = if (manual) client(body.get("document")?.asString) ?: return error(404, 3002, "User not found") else user
        if (value > credits(from)) return error(400, 3018, "Insufficient credits")
        if (!manual && body.getAsJsonObject("pix")?.get("key")?.asString.isNullOrEmpty()) return error(400, 3156, "Invalid withdraw method")
        val password = body.remove("password")?.asString
        if (!manual && password != accountOf(user).get("password").asString) return error(400, 3112, "Invalid password")
        if (!manual) kycTerms(user)?.let { return it }
        addCredits(from, -value)
        if (manual) addCredits(user, value)
        body.addProperty("_id", "w" + (withdrawals.size + 1)); body.addProperty("status", if (manual) "PAID" else "PENDING")
        body.addProperty("created_at", now()); body.addProperty("_owner", from.get("username").asString)
        if (manual) { body.addProperty("_agent", user.get("username").asString); body.add("user", userRef(from)) }
        withdrawals.add(body)
        return ok(body)
    }

    private fun guestDeposit(call: Call): Reply {
        if (call.headers["rec_token"].isNullOrEmpty()) return error(400, 3170, "Missing recaptcha data")
        val value = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject.get("value")?.asDouble ?: 0.0
        // The minimum is that of the provider the deposit goes to.
        val min = depositProvider()?.getAsJsonObject("config")?.get("min_value")?.asDouble ?: 0.0
        if (value <= 0.0 || value < min) return error(400, 3152, "Invalid min value for deposit", mapOf("min_value" to min))
        val deposit = newPixDeposit(value, null)
        deposit.addProperty("auth_token", UUID.randomUUID().toString())
        return ok(deposit)
    }

    /** The guest's login by the deposit's auth token: refused until the deposit is paid. */
    private fun guestLogin(call: Call): Reply {
        val token = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject.get("auth_token")?.asString
        val deposit = deposits.firstOrNull { token != null && it.get("auth_token")?.asString == token } ?: return error(404, 3069, "Not found")
        if (deposit.get("status").asString == "PENDING") return error(400, 3069, "Deposit not paid yet")
        val guest = accounts().map { it.getAsJsonObject("user") }.first { it.get("username").asString == deposit.get("_owner").asString }
        val session = UUID.randomUUID().toString()
        sessions[session] = guest
        val reply = JsonObject().apply { addProperty("method", "PIX"); add("deposit", deposit); add("user", guest) }
        return Reply(200, reply.toString(), mapOf("Authorization" to session))
    }
    // ---- end of payments

    // Markets: an event's full odds (GET /event/{id}?odd_group), a live event whose
    // quotations move on every call (GET /event/live/{id}), and the bet builder's selections
    // (POST custom-bet/available-selections and .../filter). Events are those the lists serve
    // ("events" and "markets_events").
    private val liveCalls = HashMap<String, Int>()

    private fun marketEvent(id: String): JsonObject? = listedEvents.firstOrNull { it.get("_id")?.asString == id }

    /** A served event, by id, as it is now: a test changes it (its score, say) between two polls. */
    fun eventOf(id: String): JsonObject = marketEvent(id)!!

    private fun marketsRoute(call: Call): Reply? {
        val parts = call.path.trim('/').split('/')
        return when {
            call.method == "GET" && parts.size == 2 && parts[0] == "event" && parts[1] !in setOf("highlights", "favorite-leagues", "live-summary", "count") ->
                marketEvent(parts[1])?.let { ok(it) } ?: error(404, 3069, "Event not found")
            call.method == "GET" && parts.size == 3 && parts[0] == "event" && parts[1] == "live" -> {
                val event = marketEvent(parts[2]) ?: return error(400, LIVE_EVENT_UNAVAILABLE, "Live event unavailable")
                if (event.get("status")?.asString != "LIVE") return error(400, LIVE_EVENT_UNAVAILABLE, "Live event unavailable")
                // Every call after the first moves each full-time quotation by 0.05, up then down
                // ("full_match" for the sports whose full time is the whole match, volley's).
                val n = liveCalls.merge(parts[2], 1, Int::plus)!!
                val step = if (n == 1) 0.0 else if (n % 2 == 0) 0.05 else -0.05
                event.getAsJsonObject("odds")?.let { it.getAsJsonObject("full_time") ?: it.getAsJsonObject("full_match") }?.entrySet()?.forEach { (_, odd) ->
                    (odd as? JsonObject)?.get("value")?.let { v -> odd.addProperty("value", Math.round((v.asDouble + step) * 100) / 100.0) }
                }
                ok(event)
            }
            call.method == "POST" && call.path.endsWith("custom-bet/available-selections") -> {
                val id = JsonParser.parseString(call.body).asJsonObject.get("event")?.asString.orEmpty()
                val event = marketEvent(id) ?: return error(404, 3069, "Event not found")
                if (event.get("custom_bet") == null) return error(400, 3240, "Custom bet not available for this event")
                ok(JsonObject().apply { addProperty("id", id); addProperty("response_type", "AVAILABLE_SELECTIONS"); add("event", event) })
            }
            call.method == "POST" && call.path.endsWith("custom-bet/available-selections/filter") -> customBetFilter(call)
            else -> null
        }
    }

    /**
     * The selections that can still join the picked ones: the full-time markets of a picked
     * selection's group ("custom_bet_groups" of the seed) are dropped, the rest stay; the combined
     * odd is the product of the picked odds. Two picks of one group are an error.
     */
    private fun customBetFilter(call: Call): Reply {
        val body = JsonParser.parseString(call.body).asJsonObject
        val id = body.get("event")?.asString.orEmpty()
        val event = marketEvent(id)?.deepCopy() ?: return error(404, 3069, "Event not found")
        val picked = body.getAsJsonArray("selected_events")?.map { it.asJsonObject } ?: emptyList()
        val groups = data.getAsJsonArray("custom_bet_groups").map { g -> g.asJsonArray.map { it.asString } }
        val pickedGroups = picked.map { p -> val type = p.get("type")?.asString?.lowercase(); groups.firstOrNull { type in it } ?: listOf(type) }
        val reply = JsonObject().apply { addProperty("id", id) }
        if (pickedGroups.size != pickedGroups.toSet().size) {
            reply.addProperty("response_type", "AVAILABLE_SELECTIONS_FILTER_ERROR")
            reply.add("events", com.google.gson.JsonArray())
            return ok(reply)
        }
        var odd = 1.0
        picked.forEach { odd *= it.get("odd")?.asDouble ?: 1.0 }
        val fullTime = event.getAsJsonObject("odds")?.getAsJsonObject("full_time")
        pickedGroups.flatten().forEach { fullTime?.remove(it) }
        reply.addProperty("response_type", "AVAILABLE_SELECTIONS")
        reply.add("events", com.google.gson.JsonArray().apply { add(event) })
        reply.addProperty("odd", Math.round(odd * 100) / 100.0)
        reply.addProperty("probability", Math.round(100 / odd) / 100.0)
        return ok(reply)
    }

    // Casino and bonus helpers.

    /** Games of [type] (all when null) whose name holds [name] (any when null). */
    private fun casinoGames(type: String?, name: String?) = data.getAsJsonArray("casino_games").map { it.asJsonObject }.filter {
        (type == null || it.get("type").asString == type) && (name == null || it.get("name").asString.contains(name, ignoreCase = true))
    }.toJsonArray()

    /**
     * A provider's launch call: the URL of the game page on this server, under the key that
     * provider's answer uses. Real money needs a session; a demo (Pragmatic's demo path, the gate's
     * demo flag, Salsa's FUN mode) does not.
     */
    private fun launchGame(call: Call): Reply {
        val body = if (call.body.trim().startsWith("{")) JsonParser.parseString(call.body).asJsonObject else JsonObject()
        val provider = call.path.trim('/').substringBefore('/')
        val gameId = call.query["gameId"] ?: call.form["gameId"] ?: body.get("gameId")?.asString
        // Cassino Mobi's token call names no game: its page is the provider's own lobby.
        if (gameId.isNullOrEmpty() && provider != "cassino-mobi") return error(400, 3301, "Missing game")
        val demo = call.path.endsWith("/demo") || call.query["demo"] == "true" || body.get("playMode")?.asString == "FUN"
        val session = token(call)?.takeIf { sessions.containsKey(it) }
        if (session == null && !demo) return Reply(401, "")
        val url = "http://" + call.headers["host"] + "/casino/play?provider=" + provider + "&game=" + gameId.orEmpty() +
            "&mode=" + (if (demo) "demo" else "real") + (if (demo) "" else "&session=$session")
        val key = when (provider) { "pragmatic" -> "gameURL"; "casino-gate" -> "url"; "cassino-mobi" -> "token"; else -> "game_url" }
        return ok(JsonObject().apply { addProperty(key, url) })
    }

    /** The game page: a real-money round debits its stake (1.00 unless given) from the player's credits. */
    private fun playRound(call: Call): Reply {
        val user = call.query["session"]?.let { sessions[it] }
        if (call.query["mode"] == "real") {
            if (user == null) return Reply(401, "")
            val stake = call.query["stake"]?.toDoubleOrNull() ?: 1.0
            val credits = user.get("credits")?.asDouble ?: 0.0
            if (stake > credits) return error(400, 3018, "Insufficient credits")
            user.addProperty("credits", credits - stake)
        }
        return Reply(200, "<html><body>" + call.query["provider"] + " " + call.query["game"] + " " + call.query["mode"] +
            (user?.let { " " + it.get("credits") } ?: "") + "</body></html>", mapOf("Content-Type" to "text/html"))
    }

    /** The seeded bonuses of [user], each stamped with a creation time (now) the first time it is read. */
    private fun userBonuses(user: JsonObject) = data.getAsJsonArray("bonuses").map { it.asJsonObject }.filter {
        it.get("user").asString == user.get("username").asString
    }.onEach {
        if (!it.has("created_at")) {
            val now = now()
            it.addProperty("created_at", now); it.addProperty("expires_at", now.replaceRange(0, 4, (now.take(4).toInt() + 1).toString()))
        }
    }

    /**
     * GET /bonus/{id}, and POST /withdraw/bonus-to-credits/{id}: moves the value sent (at most what
     * is left of the bonus's winnings) into the player's credits.
     */
    private fun bonusById(call: Call, user: JsonObject): Reply? {
        val id = when {
            call.method == "GET" && call.path.startsWith("/bonus/") -> call.path.removePrefix("/bonus/")
            call.method == "POST" && call.path.startsWith("/withdraw/bonus-to-credits/") -> call.path.removePrefix("/withdraw/bonus-to-credits/")
            else -> return null
        }
        val bonus = userBonuses(user).firstOrNull { it.get("_id").asString == id } ?: return error(404, 3069, "Bonus not found")
        if (call.method == "GET") return ok(bonus)
        val value = JsonParser.parseString(call.body).asJsonObject.get("value")?.asDouble ?: 0.0
        val winning = bonus.getAsJsonObject("winning") ?: return error(400, 3302, "Bonus has no winnings to convert")
        val left = winning.get("remaining_value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3158, "Invalid min value for withdraw")
        if (value > left) return error(400, 3208, "Insufficient bonus credits")
        winning.addProperty("remaining_value", left - value)
        val credits = user.get("credits")?.asDouble ?: 0.0
        user.addProperty("credits", credits + value)
        data.getAsJsonArray("bonus_transactions").add(JsonObject().apply {
            addProperty("_id", "bt" + (data.getAsJsonArray("bonus_transactions").size() + 1)); addProperty("bonus", id)
            addProperty("type", "DEBIT_BY_BONUS_TO_CREDITS"); addProperty("value", value); addProperty("context", "CASINO")
            addProperty("credits_before", left); addProperty("credits_after", left - value); addProperty("created_at", bonus.get("created_at").asString)
        })
        return ok(JsonObject().apply { addProperty("code", 0); addProperty("message", "Bônus convertido em créditos") })
    }

    // The events of the seed, each dated "day" days from today at "time" (local), so
    // the day tabs (today, tomorrow, the day after) always have events.
    private val seedEvents: List<JsonObject> = data.getAsJsonArray("events").map { it.asJsonObject }.onEach { dated(it) }

    // The events the list routes serve: the seed's and the markets' ("markets_events"), dated alike.
    private val listedEvents: List<JsonObject> = seedEvents + data.getAsJsonArray("markets_events").map { it.asJsonObject }.onEach { dated(it) }

    private fun dated(e: JsonObject) {
        // The API names each sport event's sub type: the seed's sports are their own sub type.
        if (typeOf(e) != "CHALLENGE" && !e.has("sub_type")) e.addProperty("sub_type", typeOf(e))
        val day = e.get("day")?.asLong ?: return
        val time = java.time.LocalTime.parse(e.get("time")?.asString ?: "12:00")
        val start = java.time.LocalDate.now().plusDays(day).atTime(time).atZone(java.time.ZoneId.systemDefault())
        e.addProperty("date", java.time.format.DateTimeFormatter.ISO_INSTANT.format(start.toInstant()))
    }

    /** The event's sport as the app's queries name it ("MMA"): the markets' events spell it as "Mma", "BeachVolley" or "MideLia". */
    private fun typeOf(e: JsonObject): String = e.get("__t").asString
        .let { if (it == "MideLia") "AMERICAN_FOOTBALL" else it.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase() }

    private fun localDay(e: JsonObject): String = java.time.Instant.parse(e.get("date").asString)
        .atZone(java.time.ZoneId.systemDefault()).toLocalDate().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))

    private fun isLive(e: JsonObject) = e.get("status")?.asString == "LIVE"

    /** GET /event: by type (NONE or none for all), status (pre-match without one), date, championship or menu group. */
    private fun events(call: Call): com.google.gson.JsonArray {
        val type = call.query["type"]?.takeIf { it.isNotEmpty() && it != "NONE" }
        val status = call.query["status"]
        val date = call.query["date"].orEmpty()
        val championship = call.query["external_championship_id"].orEmpty()
        val identifier = call.query["identifier"].orEmpty()
        return listedEvents.filter { e ->
            (type == null || typeOf(e) == type) &&
                (if (status == null) !isLive(e) else e.get("status").asString == status) &&
                (date.isEmpty() || localDay(e) == date) &&
                (championship.isEmpty() || e.get("external_championship_id")?.asString == championship) &&
                (identifier.isEmpty() || e.get("external_championship_id")?.asString == identifier)
        }.toJsonArray()
    }

    /** The highlighted pre-match events, or the events of the one type asked for (CHALLENGE). */
    private fun highlights(call: Call): com.google.gson.JsonArray {
        val type = call.query["type"]
        return listedEvents.filter { if (type != null) typeOf(it) == type else it.get("highlight")?.asBoolean == true && !isLive(it) && typeOf(it) != "CHALLENGE" }.toJsonArray()
    }

    /** The pre-match events of the company's favourite leagues. */
    private fun favoriteLeagueEvents(): com.google.gson.JsonArray {
        val ids = data.getAsJsonObject("company_info").getAsJsonObject("config").getAsJsonArray("favorite_leagues")
            .map { it.asJsonObject.get("id").asString }
        return listedEvents.filter { !isLive(it) && it.get("external_championship_id")?.asString in ids }.toJsonArray()
    }

    /** The sport's name as the app reads it ("Soccer" for SOCCER). */
    private fun sportName(type: String) = type.lowercase().split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
        .let { if (it == "AmericanFootball") "MideLia" else it }

    /** The live events of every sport and their counts per sport. */
    private fun liveSummary(): JsonObject {
        val live = listedEvents.filter { isLive(it) }
        return JsonObject().apply {
            add("events", live.toJsonArray())
            add("totals", JsonObject().also { t -> live.groupBy { sportName(typeOf(it)) }.forEach { (k, v) -> t.addProperty(k, v.size) } })
        }
    }

    /** Per sport, the count of events not started and live. */
    private fun eventCount(): com.google.gson.JsonArray = listedEvents.groupBy { typeOf(it) }.map { (type, list) ->
        JsonObject().apply {
            addProperty("event", sportName(type))
            addProperty("not_started", list.count { !isLive(it) })
            addProperty("live", list.count { isLive(it) })
        }
    }.toJsonArray()

    // Main screens: the login's lat/lng placed in a seeded state ("states": boxes of
    // lat and lng), returned and kept as the user's last_location; the open sessions, for tests.
    private fun locatedLogin(call: Call): Reply? {
        if (call.method != "POST" || call.path != "/login") return null
        val reply = login(call)
        val lat = call.form["lat"]?.toDoubleOrNull() ?: return reply
        val lng = call.form["lng"]?.toDoubleOrNull() ?: return reply
        if (reply.status != 200) return reply
        val user = sessions[reply.headers.getValue("Authorization")]!!
        fun JsonObject.within(key: String, value: Double) = getAsJsonArray(key).let { value >= it[0].asDouble && value <= it[1].asDouble }
        val state = data.getAsJsonArray("states")?.map { it.asJsonObject }?.firstOrNull { it.within("lat", lat) && it.within("lng", lng) }
        user.add("last_location", JsonObject().apply {
            addProperty("lat", lat.toString()); addProperty("lng", lng.toString())
            addProperty("city", state?.get("city")?.asString ?: ""); addProperty("state", state?.get("state")?.asString ?: "")
            addProperty("country", state?.get("country")?.asString ?: "")
        })
        return Reply(200, user.toString(), reply.headers)
    }

    /** The sessions the server holds, by the user's name (a logout or a removal ends one). */
    fun sessionUsers(): List<String> = sessions.values.map { it.get("username").asString }

    /** Ends every session on the server's side, as an expiry or an operator would. */
    fun endSessions() = sessions.clear()

    // GET /ws/{cep}/json answers the seed's postal_codes entry, or ViaCEP's {"erro": true}.
    private fun viaCep(call: Call): Reply? {
        val cep = Regex("/ws/(\\d{8})/json").matchEntire(call.path)?.groupValues?.get(1) ?: return null
        return ok(data.getAsJsonObject("postal_codes")?.get(cep) ?: JsonObject().apply { addProperty("erro", true) })
    }

    companion object {
        private const val LIVE_EVENT_UNAVAILABLE = 3097

        @JvmStatic
        fun main(args: Array<String>) {
            val seed = File(args.getOrElse(0) { "stubs/standin/seed.json" }).readText()
            val server = StandInServer(seed).start(args.getOrElse(1) { "18085" }.toInt())
            println("stand-in server on http://localhost:${server.port}/")
        }
    }
}
