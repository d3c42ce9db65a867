/*
 * RequestError carries the details of a failed request: a text message, a numeric code, an error
 * category, a loosely typed map of extra fields and a prebet flag. Callers fill the mutable
 * properties, then read extra fields from info through the extract helpers. When the map or key is
 * missing, those helpers return a default (empty string, 0, 0f or an empty list) instead of
 * failing. msg() turns the numeric code into a Msg constant. extractConflict rebuilds the entries
 * under "conflicting_events" into typed EventConflict objects by passing each one through Gson.
 */
package albezo.com.albezo.http

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class RequestError() {

    /*
        Literal message
     */
    var message: String? = null
        get() = field
        set(value) {
            field = value
        }
    /*
        Error code
     */
    var code: Int = 0
        get() = field
        set(value) {
            field = value
        }

    /**
     * New instances start as API_ERROR; only the secondary constructor or this setter changes the
     * category.
     */
    var type: Type? = Type.API_ERROR
        get() = field
        set(value) {
            field = value
        }

    /**
     * Values are untyped, so each extractor decides how to read them; the numeric ones require
     * entries stored as Double, which is how Gson represents JSON numbers in an untyped map.
     */
    var info: HashMap<String, Any?>? = null
        get() = field
        set(value) {
            field = value
        }

    var isPrebet: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Sets only the category; message, code, info and isPrebet keep their defaults, so msg() on
     * such an instance resolves code 0.
     */
    constructor(error: Type) : this() {
        type = error
    }

    /**
     * Gson fills these from JSON objects keyed home, away, name, event and championship; every
     * property is nullable, so description() must cope with a null name.
     */
    @Keep
    data class EventConflict(
            @Expose @SerializedName("home") val homeTeam: String? = "",
            @Expose @SerializedName("away") val awayTeam: String? = "",
            @Expose @SerializedName("name") val name: String? = "",
            @Expose @SerializedName("event") val event: String? = "",
            @Expose @SerializedName("championship") val championship: String? = ""
    ) {
        /**
         * A non-empty name wins; a null or empty name falls back to the two teams, e.g. name ""
         * with home "A" and away "B" gives "- A x B", and a null team prints as the text "null".
         */
        fun description(): String {
            return name?.let {
                if (it.isNotEmpty()) "- ${name}" else "- $homeTeam x $awayTeam"
            } ?: "- $homeTeam x $awayTeam"
        }
    }

    /**
     * Returns whatever conflicts could be parsed; it never throws and never returns null.
     */
    fun extractConflict(): List<EventConflict> {
        val conflicts = ArrayList<EventConflict>()
        try {
            // With a null info map the block is skipped and the empty list is returned.
            this.info?.apply {
                if (this.containsKey("conflicting_events")) {
                    val conflictingEvents = this["conflicting_events"]
                    // Only an ArrayList value is read; any other list type or a single object
                    // under the key yields no conflicts.
                    if (conflictingEvents is ArrayList<*>) {
                        conflictingEvents.forEach {
                                // Serializing the generic element back to JSON and parsing it
                                // again turns an untyped map into an EventConflict by matching the
                                // serialized names.
                                val json = Gson().toJson(it)
                                val conflictObj: EventConflict = Gson().fromJson(json, EventConflict::class.java)
                                conflicts.add(conflictObj)
                            }
                    }
                }
                // Prints the result to standard output whenever info is non-null, even when the
                // list is empty.
                println(conflicts)
            }
        } catch (e: Exception) {
            // Any exception, such as an element that does not parse as an object, is swallowed;
            // conflicts added before the failure stay in the returned list.
            e.printStackTrace()
        }
        return conflicts
    }

    /**
     * A key with a null value gives the text "null", because toString on a null reference yields
     * "null", while a missing key or a null map gives "".
     */
    fun extractStringValue(key: String): String {
        this.info?.let {
            if (it.containsKey(key)) {
                return it[key].toString()
            }
            // Returning inside let exits the whole function, so the final return is reached only
            // when info is null.
            return ""
        }

        return ""
    }

    fun extractIntValue(key: String): Int {
        this.info?.let {
            if (it.containsKey(key)) {
                // The value must be a Double; the cast is not caught, so a null, integer or string
                // entry throws here. Truncates toward zero: 3.7 becomes 3 and -2.9 becomes -2.
                return (it[key] as Double).toInt()
            }
            return 0
        }

        return 0
    }

    fun extractFloatValue(key: String): Float {
        this.info?.let {
            if (it.containsKey(key)) {
                // Same Double precondition as extractIntValue; narrowing to Float can drop
                // precision, e.g. 0.1 becomes the nearest float.
                return (it[key] as Double).toFloat()
            }
            return 0f
        }

        return 0f
    }

    /**
     * Broad category of the failure, separate from the numeric server code held in code.
     */
    @Keep
    enum class Type {
        CONNECTION_ERROR,
        TIMEOUT_ERROR,
        API_ERROR,
        UNAUTHORIZED_ERROR,
        UNKNOWN_ERROR,
        NOT_FOUND
    }

    /**
     * Maps numeric server codes to named reasons. Lookup scans in declaration order, which is not
     * numeric order, so order only matters when two constants share a code.
     */
    @Keep
    enum class Msg(val code: Int) {
        USER_TYPE_NOT_ALLOWED_TO_USE_APP(1),
        INTERNAL_SERVER_ERROR(500),
        INTERNAL_ERROR(5000),
        UNAUTHORIZED_USER(3000),
        WRONG_USERNAME_PASSWORD(3001),
        USER_NOT_FOUND(3002),
        INVALID_PASSWORD_LENGTH(3003),
        MISSING_PARAMETERS(3004),
        MUST_PROVIDE_USERNAME_AND_PASSWORD(3005),
        COULD_NOT_LOAD_DATA(3006),
        USERNAME_ALREADY_IN_USE(3007),
        DATA_ALREADY_REMOVED(3008),
        INVALID_ACCOUNTABILITY_METHOD(3009),
        INVALID_BETTING_HOUSE(3010),
        COMPANY_NOT_FOUND(3011),
        INVALID_EVENT_STATUS(3014),
        ZONE_NOT_FOUND(3017),
        INSUFFICIENT_CREDITS(3018),
        INVALID_CARD_MIN_VALUE(3019),
        INVALID_CARD_MAX_VALUE(3020),
        COMPANY_DOESNT_ALLOW_CARD_CREATION(3021),
        ZONE_LOCKED(3022),
        CARD_CANCELLATION_PERIOD_HAS_EXPIRED(3023),
        CARD_HAS_ALREADY_BEEN_CANCELLED(3024),
        USER_LOCKED(3025),
        INVALID_QUOTATION_FOR_THREE_OR_MORE_EVENTS_BET(3026),
        INVALID_QUOTATION_FOR_TWO_EVENTS_BET(3027),
        INVALID_QUOTATION_FOR_ONE_EVENT_BET(3028),
        INVALID_MAX_MULTIPLE_RETURN_FOR_BET(3029),
        INVALID_MAX_RETURN_VALUE_FOR_BET(3030),
        INVALID_MAX_EVENTS_FOR_BET(3031),
        INVALID_MAX_VALUE_FOR_BET(3032),
        INVALID_MIN_VALUE_FOR_BET(3033),
        SYSTEM_LOCKED(3034),
        USER_TOTAL_LIMIT_EXCEEDED(3035),
        USER_DOUBLE_LIMIT_EXCEEDED(3036),
        USER_INDIVIDUAL_LIMIT_EXCEEDED(3037),
        INVALID_EVENTS_TO_BET(3038),
        CANNOT_PLACE_BET_ODD_CHANGED_OVER_THRESHOLD(3041),
        CANNOT_PLACE_BET_ODD_MIN_VALUE_EXCEEDED(3042),
        CANNOT_PLACE_BET_ODD_MAX_VALUE_EXCEEDED(3043),
        CANNOT_PLACE_BET_AMOUNT_EVENTS_SAME_ODD_TYPE_EXCEEDED(3044),
        CANNOT_PLACE_BET_INVALID_ODD_VALUE(3045),
        CANNOT_PLACE_BET_EVENT_MAX_VALUE_EXCEEDED(3046),
        CANNOT_PLACE_BET_EVENT_INDIVIDUAL_LIMIT_EXCEEDED(3047),
        CANNOT_PLACE_BET_EVENT_DOUBLE_LIMIT_EXCEEDED(3048),
        CANNOT_PLACE_BET_EVENT_THREE_OR_MORE_LIMIT_EXCEEDED(3049),
        CANNOT_PLACE_BET_REPEATED_INFO(3050),
        WRONG_CODE_PIN(3051),
        REPEATED_BET(3052),
        CARD_DAILY_LIMIT_EXCEEDED(3053),
        CARD_WEEKLY_LIMIT_EXCEEDED(3054),
        COMPANY_LOCKED(3055),
        CANNOT_PLACE_BET_INVALID_EVENT_TIME(3056),
        CANNOT_PLACE_BET_INVALID_ODD_TYPE(3057),
        CARD_HAS_ALREADY_BEEN_USED(3058),
        CANNOT_CANCEL_BET(3061),
        CANNOT_END_EVENT(3062),
        COULD_NOT_LOAD_CONFIG(3063),
        CANNOT_PLACE_BET_INVALID_EVENT_IDENTIFIER(3064),
        CANNOT_PLACE_BET_INVALID_EVENT_CHOICE(3065),
        BET_NOT_FOUND(3066),
        PRE_BET_NOT_FOUND(3067),
        CARD_NOT_FOUND(3068),
        EVENT_NOT_FOUND(3069),
        CONFIG_NOT_FOUND(3070),
        INVALID_USER_HIERARCHY(3071),
        COMPANY_DOESNT_ALLOW_CREDIT_OPERATIONS(3072),
        LIVE_EVENT_UNAVAILABLE(3097),
        LIVE_EVENTS_ARE_DISABLED(3098),
        USER_WEEKLY_TOTAL_LIMIT_EXCEEDED(3093),
        USER_WEEKLY_DOUBLE_LIMIT_EXCEEDED(3094),
        USER_WEEKLY_INDIVIDUAL_LIMIT_EXCEEDED(3095),
        MAX_NUMBER_OF_USERS_PER_LEVEL_EXCEEDED(3099),
        ONE_OR_MORE_EVENTS_ARE_UNAVAILABLE_TO_BET(3100),
        CANNOT_REGISTER_PREBET_WITH_LIVE_EVENTS(3101),
        COMPANY_DOESNT_ALLOW_PUBLIC_BET_SEARCH(3106),
        COMPANY_DOESNT_ALLOW_CLIENT_REGISTRATION(3107),
        ALREADY_USED_EMAIL(3108),
        ALREADY_USED_CONTACT(3109),
        ALREADY_USED_CPF(3110),
        INVALID_USERNAME(3111),
        INVALID_PASSWORD(3112),
        INVALID_BIRTH_DATE(3113),
        INVALID_EMAIL(3114),
        INVALID_CPF(3115),
        INVALID_CONTACT(3116),
        COMPANY_DOESNT_ALLOW_ONLINE_CREDIT_CREATION(3118),
        INVALID_ADDRESS_COUNTRY(3122),
        INVALID_ADDRESS_STATE(3123),
        INVALID_ADDRESS_CITY(3124),
        INVALID_ADDRESS_NEIGHBORHOOD(3125),
        INVALID_ADDRESS_STREET(3126),
        INVALID_ADDRESS_NUMBER(3127),
        INVALID_ADDRESS_ZIPCODE(3128),
        INVALID_BANK_INFO_BANK(3129),
        INVALID_BANK_INFO_AGENCY(3130),
        INVALID_BANK_INFO_ACCOUNT(3131),
        VERIFICATION_CODE_NOT_EXISTENT_OR_EXPIRED(3132),
        INVALID_VERIFICATION_CODE(3133),
        INVALID_INTERVAL_BETWEEN_CODE_GENERATION(3134),
        PRE_BET_HAS_ALREADY_BEEN_USED(3135),
        PRE_BET_UNAVAILABLE_EVENTS_TO_BET(3136),
        COULD_NOT_SEND_EMAIL(3138),
        INVALID_ONLINE_CREDIT_MIN_VALUE(3139),
        INVALID_ONLINE_CREDIT_MAX_VALUE(3140),
        ONLINE_CREDIT_ALREADY_CANCELLED(3141),
        ZONE_DOESNT_ALLOW_ONLINE_CREDIT_CANCELLATION(3142),
        CANNOT_CASHOUT_BET(3143),
        CANNOT_PLACE_BET_USER_INDIVIDUAL_EVENT_LIMIT_EXCEEDED(3144),
        INVALID_ONLINE_CREDIT_CODE(3145),
        INVALID_ONLINE_CREDIT_PIN(3146),
        INVALID_DEPOSIT_METHOD(3147),
        DEPOSIT_NOT_FOUND(3148),
        ALREADY_PAID_DEPOSIT(3149),
        ZONE_DOESNT_ALLOW_ONLINE_CREDIT_CREATION(3150),
        DISABLED_DEPOSIT_METHOD(3151),
        INVALID_MIN_VALUE_FOR_DEPOSIT(3152),
        INVALID_MAX_VALUE_FOR_DEPOSIT(3153),
        CANNOT_CANCEL_ONLINE_CREDIT(3154),
        INVALID_PIX_KEY(3155),
        INVALID_WITHDRAW_METHOD(3156),
        DISABLED_WITHDRAW_METHOD(3157),
        INVALID_MIN_VALUE_FOR_WITHDRAW(3158),
        INVALID_MAX_VALUE_FOR_WITHDRAW(3159),
        ONLINE_CREDIT_DAILY_LIMIT_EXCEEDED(3160),
        ONLINE_CREDIT_WEEKLY_LIMIT_EXCEEDED(3161),
        USER_WITHDRAW_DAILY_AMOUNT_EXCEEDED(3162),
        USER_WITHDRAW_DAILY_LIMIT_EXCEEDED(3167),
        /**
         * Shares 3162 with USER_WITHDRAW_DAILY_AMOUNT_EXCEEDED, which is declared earlier, so
         * findByCode(3162) never returns this constant.
         */
        CANNOT_REGISTER_WITHDRAW_BECAUSE_MAX_VALUE_EXCEEDED(3162),
        MISSING_RECAPTCHA_DATA(3170),
        INVALID_RECAPTCHA(3171),
        MAX_DAILY_REFUSED_WITHDRAWALS_REACHED(3178),
        MAX_RETURN_VALUE_EXCEEDED(3179),
        MAX_AMOUNT_TO_BET_ON_A_EVENT_BY_CARD(3180),
        MAX_AMOUNT_TO_BET_ON_TWO_EVENT_BY_CARD(3181),
        CANNOT_PLACE_BET_WITH_MULTIPLE_CHALLENGES_OF_SAME_CATEGORY(3184),
        PAYMENT_METHOD_DEPOSIT_ERROR(3191),
        PAYMENT_METHOD_WITHDRAW_ERROR(3192),
        CANNOT_CASHOUT_BET_BECAUSE_VALUE_CHANGED_OVER_THRESHOLD(3195),
        CANNOT_PLACE_BET_USER_MAX_VALUE_LIVE_EVENTS_HAS_BEEN_EXCEEDED(3196),
        CANNOT_PLACE_BET_USER_MAX_ALLOWED_DAYS(3197),
        INSUFFICIENT_BONUS_CREDITS(3208),
        EVENTS_MUST_OBEY_RULE_OF_MIN_TIME_TO_HAPPEN(3211),
        COMPANY_DOESNT_ALLOW_FAST_BET(3212),
        SELF_DAILY_DEPOSIT_LIMIT_EXCEEDED(3215),
        SELF_WEEKLY_DEPOSIT_LIMIT_EXCEEDED(3216),
        SELF_MONTHLY_DEPOSIT_LIMIT_EXCEEDED(3217),
        INVALID_TWO_FACTOR_AUTHENTICATION(3222),
        INVALID_BREAK_PERIOD(3223),
        ACCOUNT_IN_ACTIVE_BREAK_PERIOD(3224),
        CANNOT_PLAY_CASINO_WITH_BONUS_DEPOSITS(3225),
        EVENT_BLOCKED_BONUS_BET(3226),
        MISSING_CONFIRMATION_CODE(3227),
        INVALID_CONFIRMATION_CODE(3228),
        EXCEEDED_DAILY_CODE_ATTEMPTS(3229),
        EXCEEDED_DAILY_ATTEMPTS_SEND_CODE(3230),
        CODE_EXPIRED_RESENT(3231),
        MAX_DAILY_PENDING_DEPOSIT_REQUESTS_REACHED(3232),
        USER_STILL_HAS_PENDING_BONUS_RESOURCES(3233),
        USER_HAS_PENDING_BONUS_RESOURCES(3236),
        MTS_VALIDATION_ERROR(3251),
        ODDS_PROVIDER_DELAY(3240),
        ODDS_PROVIDER_NOT_CONNECTED(3241),
        ODDS_LIVE_DATABASE_DELAY(3242),
        ODDS_LIVE_UPDATE_ERROR(3243),
        INVALID_CASINO_TRANSACTION_TYPE(3245),
        LOSS_LIMIT_EXCEEDED(3246),
        CASINO_GAME_DISABLED(3247),
        CASINO_DAILY_LIMIT_EXCEEDED(3248),
        ODDS_SOURCE_UPDATE_ERROR(3249),
        MTS_DISCONNECTED_ERROR(3270),
        LOCATION_RESTRICTION(3271),
        KYC_ERROR(3284),
        MTS_CUSTOM_BET_ERROR(3286),
        CONFLICT_BETWEEN_EVENTS_ERROR(3287),
        MTS_CUSTOM_BET_UNAVAILABLE_ODD(3294),
        METHOD_NOT_SUPPORTED(3296),
        INVALID_DOCUMENT_NUMBER(3319),
        MISSING_KYC_ACCEPT_TERMS(3330),
        USER_HAS_ACTIVE_BONUS_RESOURCES(3339);

        companion object {
            /**
             * Linear scan over a fresh values() array, returning the first match. Any code with no
             * match falls back to INTERNAL_SERVER_ERROR, e.g. 9999 or the default 0, so the result
             * cannot be told apart from a real code 500.
             */
            fun findByCode(code: Int): Msg {
                Msg.values().forEach {
                    if (it.code == code) return it
                }
                return INTERNAL_SERVER_ERROR
            }
        }
    }

    /**
     * Resolves the current code at call time, so a later change to code changes the result; an
     * unset code of 0 gives INTERNAL_SERVER_ERROR.
     */
    fun msg() : Msg {
        return Msg.findByCode(this.code)
    }

    /**
     * isPrebet is not included in this text.
     */
    override fun toString(): String {
        return "RequestError(message=$message, code=$code, type=$type, info=$info)"
    }
}
