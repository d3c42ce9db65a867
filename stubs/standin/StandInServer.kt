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
        // The casino game page (issue 16) is opened by the game's web view, which sends no origin.
        if (call.headers["origin"] != origin && call.path != "/casino/play") return error(404, 3011, "Company not found")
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
            // Issue 16 (casino): the lobby by type, its search, the providers' launch calls (demo
            // ones without a session) and the game page each launch URL points at.
            "GET /casino/games/public" -> ok(casinoGames(call.query["type"], null))
            "GET /casino/games/public-search" -> ok(casinoGames(call.query["type"], call.query["name"].orEmpty()))
            "GET /casino-gate/gameLaunch", "GET /pragmatic/game/url", "GET /pragmatic/game/url/demo", "POST /kingmidas/authorize",
            "POST /amz/new-game", "POST /salsa/launch", "GET /cassino-mobi/Token" -> launchGame(call)
            "GET /casino/play" -> playRound(call)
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
                    "POST /deposit" -> deposit(call, user)
                    "GET /withdraw/availability" -> ok(JsonObject().apply { add("credits", user.get("credits")) })
                    "POST /withdraw" -> withdraw(call, user)
                    // Issue 16 (bonuses): the list, one bonus, its transactions and its conversion.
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
                    else -> bonusById(call, user) ?: byId(call, user) ?: error(404, 3069, "Not found: $route")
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

    private fun deposit(call: Call, user: JsonObject): Reply {
        val deposit = JsonParser.parseString(call.body).asJsonObject
        val value = deposit.get("value")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3152, "Invalid min value for deposit")
        deposit.addProperty("_id", "d" + (deposits.size + 1)); deposit.addProperty("user", user.get("username").asString)
        // A stand-in Pix deposit is paid at once.
        deposit.addProperty("status", "PAID"); deposit.addProperty("pix_code", "00020126-stand-in-" + deposits.size)
        user.addProperty("credits", (user.get("credits")?.asDouble ?: 0.0) + value)
        deposits.add(deposit)
        return ok(deposit)
    }

    private fun withdraw(call: Call, user: JsonObject): Reply {
        val withdraw = JsonParser.parseString(call.body).asJsonObject
        val value = withdraw.get("value")?.asDouble ?: 0.0
        val credits = user.get("credits")?.asDouble ?: 0.0
        if (value <= 0.0) return error(400, 3158, "Invalid min value for withdraw")
        if (value > credits) return error(400, 3018, "Insufficient credits")
        user.addProperty("credits", credits - value)
        withdraw.addProperty("_id", "w" + (withdrawals.size + 1)); withdraw.addProperty("status", "PENDING")
        withdrawals.add(withdraw)
        return ok(withdraw)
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

    // Issue 16 (casino, bonuses) helpers.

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
            val now = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date())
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
        if (value > left) return error(400, 3303, "Value greater than the bonus winnings")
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
