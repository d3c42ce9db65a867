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
        if (call.headers["origin"] != origin) return error(404, 3011, "Company not found")
        val route = call.method + " " + call.path
        return when (route) {
            "GET /company/info" -> ok(data.get("company_info"))
            "POST /login" -> login(call)
            "GET /config/rule" -> ok(data.get("rule"))
            "POST /user/register" -> register(call)
            "GET /user/cpf" -> cpfInfo(call)
            "POST /user/forgot-password" -> simple(if (account(call.form["email"]) == null) 404 else 200)
            "POST /user/update-password" -> updatePassword(call)
            // Issue 13: events by sport, day, status, championship or menu group; highlights,
            // favourite leagues, the live summary and the counts per sport.
            "GET /event/live-summary" -> ok(liveSummary())
            "GET /event/count" -> ok(eventCount())
            "GET /event/highlights" -> ok(highlights(call))
            "GET /event/favorite-leagues" -> ok(favoriteLeagueEvents())
            "GET /event" -> ok(events(call))
            "GET /casino/games/public" -> ok(data.get("casino_games"))
            // Issue 17 (payments): the guest's Pix deposit and the login it gives once paid.
            "POST /guest-player/deposit" -> guestDeposit(call)
            "POST /guest-player/login" -> guestLogin(call)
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
                        JsonParser.parseString(call.body).asJsonObject.entrySet().forEach { (k, v) -> user.add(k, v) }
                        ok(user)
                    }
                    "PUT /user/change-password" -> withPassword(call, user, "current_password") {
                        it.addProperty("password", call.form["new_password"]); sessions.remove(token(call)); simple(200)
                    }
                    "POST /user/break-period" -> withPassword(call, user, "password") {
                        user.add("self_management", JsonObject().apply {
                            add("break_period", JsonObject().apply {
                                addProperty("start_date", call.form["start_date"]); addProperty("end_date", call.form["end_date"])
                                addProperty("period", call.form["period"])
                            })
                        })
                        simple(200)
                    }
                    "POST /user/self-exclusion" -> withPassword(call, user, "password") { user.addProperty("self_excluded", true); simple(200) }
                    "POST /auth/activate-2fa" -> withPassword(call, user, "password") {
                        val tfa = user.getAsJsonObject("two_factor_auth") ?: JsonObject().also { t -> user.add("two_factor_auth", t) }
                        val code = call.form["auth_code"]
                        if (code == null) {
                            tfa.addProperty("secret", "STANDINSECRET")
                            ok(JsonObject().apply { addProperty("qr_code", "STANDINSECRET") })
                        } else if (code == it.get("auth_code")?.asString) {
                            tfa.addProperty("enable", true); simple(200)
                        } else error(400, 3222, "Invalid two factor authentication")
                    }
                    "POST /auth/deactivate-2fa" -> withPassword(call, user, "password") {
                        if (call.form["auth_code"] != it.get("auth_code")?.asString) error(400, 3222, "Invalid two factor authentication")
                        else { user.getAsJsonObject("two_factor_auth")?.addProperty("enable", false); simple(200) }
                    }
                    "POST /bet" -> bet(call, user)
                    "GET /bet" -> ok(bets.filter { it.get("user").asString == user.get("username").asString }.toJsonArray())
                    else -> payments(call, user, route) ?: byId(call, user) ?: error(404, 3069, "Not found: $route")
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

    private val bets = ArrayList<JsonObject>()
    private val deposits = ArrayList<JsonObject>()
    private val withdrawals = ArrayList<JsonObject>()
    private val resetCodes = HashMap<String, String>()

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
        val code = resetCodes[call.form["email"]] ?: account.get("reset_code")?.asString
        if (code == null || code != call.form["code"]) return error(400, 3133, "Invalid verification code")
        account.addProperty("password", call.form["password"])
        return simple(200)
    }

    /** A bet debits its value from credits (or bonus credits); its possible return is value times the odds. */
    private fun bet(call: Call, user: JsonObject): Reply {
        val bet = JsonParser.parseString(call.body).asJsonObject
        val value = bet.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3033, "Invalid min value for bet")
        val balance = if (bet.get("bonus")?.asBoolean == true) "bonus_credits" else "credits"
        val credits = user.get(balance)?.asDouble ?: 0.0
        if (value > credits) return error(400, if (balance == "credits") 3018 else 3208, "Insufficient credits")
        var odds = 1.0
        bet.getAsJsonArray("events")?.forEach { odds *= it.asJsonObject.get("quotation")?.asDouble ?: 1.0 }
        user.addProperty(balance, credits - value)
        bet.addProperty("_id", "b" + (bets.size + 1)); bet.addProperty("code", "C" + (1000 + bets.size))
        bet.addProperty("user", user.get("username").asString); bet.addProperty("status", "OPEN")
        bet.addProperty("possible_return", Math.round(value * odds * 100) / 100.0)
        bets.add(bet)
        return ok(bet)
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

    // ---- Issue 17 (payments): deposits, withdrawals, Pix terms, providers, promotions, guest
    // deposits, online-credit vouchers and bet cards. A Pix deposit stays PENDING until it is read
    // again after the screen's first load (the user paying in the bank app); then it is PAID and
    // its value joins the credits.
    private val pixReads = HashMap<String, Int>()
    private val onlineCredits = ArrayList<JsonObject>()
    private val cards = ArrayList<JsonObject>()
    private val qrImage = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="

    init {
        listOf("seed_deposits" to deposits, "seed_withdrawals" to withdrawals, "seed_online_credits" to onlineCredits,
            "seed_cards" to cards).forEach { (key, list) -> data.getAsJsonArray(key)?.forEach { list.add(it.asJsonObject) } }
    }

    /** The seeded or registered user [username], as the server holds it (balances included). */
    fun userOf(username: String): JsonObject = accounts().map { it.getAsJsonObject("user") }.first { it.get("username").asString == username }

    private fun now(offsetMs: Long = 0) = java.time.Instant.ofEpochMilli(System.currentTimeMillis() + offsetMs).toString()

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
            addProperty("qr_code_image", qrImage); addProperty("expiration_date", now(3600_000))
        })
        deposits.add(this)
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
            route == "GET /deposit" -> ok(owned(deposits, user).toJsonArray())
            route == "GET /deposit/manual" -> ok(JsonObject().apply { add("data", deposits.filter { it.get("_agent")?.asString == user.get("username").asString }.toJsonArray()) })
            route == "GET /withdraw" -> ok(owned(withdrawals, user).toJsonArray())
            route == "GET /withdraw/manual" -> ok(JsonObject().apply { add("data", withdrawals.filter { it.get("_agent")?.asString == user.get("username").asString }.toJsonArray()) })
            call.method == "GET" && parts.size == 2 && parts[0] == "deposit" -> {
                val deposit = deposits.firstOrNull { it.get("_id").asString == parts[1] } ?: return error(404, 3069, "Not found")
                val reads = (pixReads[parts[1]] ?: 0) + 1
                pixReads[parts[1]] = reads
                if (reads >= 2 && deposit.get("method").asString == "PIX" && deposit.get("status").asString == "PENDING") payPix(deposit)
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

    /** A voucher or card an agent sells: its value leaves the agent's credits; a code and PIN come with it. */
    private fun issue(body: JsonObject, user: JsonObject, list: ArrayList<JsonObject>, minCode: Int, extra: Map<String, com.google.gson.JsonElement>): Reply {
        val value = body.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, minCode, "Invalid min value")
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
                val deposit = newPixDeposit(value, user.get("username").asString)
                listOf("provider", "promotion_type", "replace_bonus").forEach { k -> body.get(k)?.let { deposit.add(k, it) } }
                ok(deposit)
            }
        }
    }

    private fun withdraw(body: JsonObject, user: JsonObject): Reply {
        val value = body.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3158, "Invalid min value for withdraw")
        val manual = body.get("method")?.asString == "MANUAL"
        val from = if (manual) client(body.get("document")?.asString) ?: return error(404, 3002, "User not found") else user
        if (value > credits(from)) return error(400, 3018, "Insufficient credits")
        if (!manual && body.getAsJsonObject("pix")?.get("key")?.asString.isNullOrEmpty()) return error(400, 3156, "Invalid withdraw method")
        addCredits(from, -value)
        if (manual) addCredits(user, value)
        body.remove("password")
        body.addProperty("_id", "w" + (withdrawals.size + 1)); body.addProperty("status", if (manual) "PAID" else "PENDING")
        body.addProperty("created_at", now()); body.addProperty("_owner", from.get("username").asString)
        if (manual) body.addProperty("_agent", user.get("username").asString)
        withdrawals.add(body)
        return ok(body)
    }

    private fun guestDeposit(call: Call): Reply {
        if (call.headers["rec_token"].isNullOrEmpty()) return error(400, 3170, "Missing recaptcha data")
        val value = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3152, "Invalid min value for deposit")
        val deposit = newPixDeposit(value, null)
        deposit.addProperty("auth_token", UUID.randomUUID().toString())
        return ok(deposit)
    }

    /** The guest's login by the deposit's auth token: refused until the deposit is paid (at the second try). */
    private fun guestLogin(call: Call): Reply {
        val token = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject.get("auth_token")?.asString
        val deposit = deposits.firstOrNull { token != null && it.get("auth_token")?.asString == token } ?: return error(404, 3069, "Not found")
        val reads = (pixReads[deposit.get("_id").asString] ?: 0) + 1
        pixReads[deposit.get("_id").asString] = reads
        if (deposit.get("status").asString == "PENDING") {
            if (reads < 2) return error(400, 3069, "Deposit not paid yet")
            val guest = JsonObject().apply {
                addProperty("name", "Convidado " + deposit.get("_id").asString); addProperty("username", "guest-" + deposit.get("_id").asString)
                addProperty("type", "CLIENT"); addProperty("credits", 0.0); addProperty("bonus_credits", 0.0); addProperty("currency", "BRL")
            }
            data.getAsJsonArray("accounts").add(JsonObject().apply { addProperty("password", UUID.randomUUID().toString()); add("user", guest) })
            deposit.addProperty("_owner", guest.get("username").asString)
            payPix(deposit)
        }
        val guest = accounts().map { it.getAsJsonObject("user") }.first { it.get("username").asString == deposit.get("_owner").asString }
        val session = UUID.randomUUID().toString()
        sessions[session] = guest
        val reply = JsonObject().apply { addProperty("method", "PIX"); add("deposit", deposit); add("user", guest) }
        return Reply(200, reply.toString(), mapOf("Authorization" to session))
    }
    // ---- end of issue 17

    // Issue 13: the events of the seed, each dated "day" days from today at "time" (local), so
    // the day tabs (today, tomorrow, the day after) always have events.
    private val seedEvents: List<JsonObject> = data.getAsJsonArray("events").map { it.asJsonObject }.onEach { e ->
        val day = e.get("day")?.asLong ?: return@onEach
        val time = java.time.LocalTime.parse(e.get("time")?.asString ?: "12:00")
        val start = java.time.LocalDate.now().plusDays(day).atTime(time).atZone(java.time.ZoneId.systemDefault())
        e.addProperty("date", java.time.format.DateTimeFormatter.ISO_INSTANT.format(start.toInstant()))
    }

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
        return seedEvents.filter { e ->
            (type == null || e.get("__t").asString == type) &&
                (if (status == null) !isLive(e) else e.get("status").asString == status) &&
                (date.isEmpty() || localDay(e) == date) &&
                (championship.isEmpty() || e.get("external_championship_id")?.asString == championship) &&
                (identifier.isEmpty() || e.get("external_championship_id")?.asString == identifier)
        }.toJsonArray()
    }

    /** The highlighted pre-match events, or the events of the one type asked for (CHALLENGE). */
    private fun highlights(call: Call): com.google.gson.JsonArray {
        val type = call.query["type"]
        return seedEvents.filter { if (type != null) it.get("__t").asString == type else it.get("highlight")?.asBoolean == true && !isLive(it) && it.get("__t").asString != "CHALLENGE" }.toJsonArray()
    }

    /** The pre-match events of the company's favourite leagues. */
    private fun favoriteLeagueEvents(): com.google.gson.JsonArray {
        val ids = data.getAsJsonObject("company_info").getAsJsonObject("config").getAsJsonArray("favorite_leagues")
            .map { it.asJsonObject.get("id").asString }
        return seedEvents.filter { !isLive(it) && it.get("external_championship_id")?.asString in ids }.toJsonArray()
    }

    /** The sport's name as the app reads it ("Soccer" for SOCCER). */
    private fun sportName(type: String) = type.lowercase().split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
        .let { if (it == "AmericanFootball") "MideLia" else it }

    /** The live events of every sport and their counts per sport. */
    private fun liveSummary(): JsonObject {
        val live = seedEvents.filter { isLive(it) }
        return JsonObject().apply {
            add("events", live.toJsonArray())
            add("totals", JsonObject().also { t -> live.groupBy { sportName(it.get("__t").asString) }.forEach { (k, v) -> t.addProperty(k, v.size) } })
        }
    }

    /** Per sport, the count of events not started and live. */
    private fun eventCount(): com.google.gson.JsonArray = seedEvents.groupBy { it.get("__t").asString }.map { (type, list) ->
        JsonObject().apply {
            addProperty("event", sportName(type))
            addProperty("not_started", list.count { !isLive(it) })
            addProperty("live", list.count { isLive(it) })
        }
    }.toJsonArray()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val seed = File(args.getOrElse(0) { "stubs/standin/seed.json" }).readText()
            val server = StandInServer(seed).start(args.getOrElse(1) { "18085" }.toInt())
            println("stand-in server on http://localhost:${server.port}/")
        }
    }
}
