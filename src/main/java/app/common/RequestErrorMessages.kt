/*
 * Turns a RequestError into text for the Android UI, either as a string resource id or as a
 * finished, formatted string. getTypeMessageResId and getErrorMessage both check the error's type
 * first. Connection, timeout and unauthorized failures therefore get fixed messages whatever their
 * message code, and only API errors look at msg(). getMessageResId is the plain code-to-resource
 * table that both use for API errors. getErrorMessage first catches the codes whose text needs
 * values read from the error, such as amounts, limits, team names, conflicts or a weekday, and
 * formats those values into the resource. The object holds no state, so its functions may be
 * called in any order.
 */
package app.common

import android.content.Context
import android.text.TextUtils
import app.base.Formats
import albezo.com.albezo.br_bet_2.R.string
import albezo.com.albezo.http.RequestError
import java.util.Locale

object RequestErrorMessages {

// Maps an API error message to the string resource shown for it.
@JvmStatic
fun getMessageResId(e: RequestError): Int {
    // msg() is read once and matched against the entries from top to bottom. Any code not listed
    // falls to internal_server_error, including codes that only getErrorMessage handles, such as
    // INVALID_CARD_MIN_VALUE or CONFLICT_BETWEEN_EVENTS_ERROR. Only a resource id comes back,
    // never format arguments.
    return when(e.msg()) {
        RequestError.Msg.USER_TYPE_NOT_ALLOWED_TO_USE_APP -> string.user_type_not_allowed_to_use_app
        RequestError.Msg.UNAUTHORIZED_USER -> string.unauthorized_user
        RequestError.Msg.WRONG_USERNAME_PASSWORD -> string.wrong_username_password
        RequestError.Msg.USER_NOT_FOUND -> string.user_not_found
        RequestError.Msg.INVALID_PASSWORD_LENGTH -> string.invalid_password_length
        RequestError.Msg.MISSING_PARAMETERS -> string.missing_parameters
        RequestError.Msg.MUST_PROVIDE_USERNAME_AND_PASSWORD -> string.must_provide_username_and_password
        RequestError.Msg.COULD_NOT_LOAD_DATA -> string.could_not_load_data
        RequestError.Msg.USERNAME_ALREADY_IN_USE -> string.username_already_in_use
        RequestError.Msg.DATA_ALREADY_REMOVED -> string.data_already_removed
        RequestError.Msg.INVALID_ACCOUNTABILITY_METHOD -> string.invalid_accountability_method
        RequestError.Msg.INVALID_BETTING_HOUSE -> string.invalid_betting_house
        RequestError.Msg.COMPANY_NOT_FOUND -> string.company_not_found
        RequestError.Msg.INVALID_EVENT_STATUS -> string.invalid_event_status
        RequestError.Msg.ZONE_NOT_FOUND -> string.zone_not_found
        RequestError.Msg.INSUFFICIENT_CREDITS -> string.insufficient_credits
        RequestError.Msg.COMPANY_DOESNT_ALLOW_CARD_CREATION -> string.company_doesnt_allow_card_creation
        RequestError.Msg.ZONE_LOCKED -> string.zone_locked
        RequestError.Msg.LIVE_EVENTS_ARE_DISABLED -> string.live_events_are_disabled_error
        RequestError.Msg.CARD_CANCELLATION_PERIOD_HAS_EXPIRED -> string.card_cancellation_period_has_expired
        RequestError.Msg.CARD_HAS_ALREADY_BEEN_CANCELLED -> string.card_has_already_been_cancelled
        RequestError.Msg.USER_LOCKED -> string.user_locked
        // This is the only entry that looks beyond msg(). The error's isPrebet flag picks between
        // the prebet and the bet wording, so the same code can give two different texts.
        RequestError.Msg.INVALID_EVENTS_TO_BET -> if(e.isPrebet) string.invalid_events_to_prebet else string.invalid_events_to_bet
        RequestError.Msg.CANNOT_PLACE_BET_ODD_CHANGED_OVER_THRESHOLD -> string.cannot_place_bet_odd_changed_over_threshold
        // The maximum and the minimum odd bound share one resource, so the text cannot tell which
        // bound was crossed.
        RequestError.Msg.CANNOT_PLACE_BET_ODD_MAX_VALUE_EXCEEDED, RequestError.Msg.CANNOT_PLACE_BET_ODD_MIN_VALUE_EXCEEDED -> string.cannot_place_bet_odd_min_max_value_exceeded
        RequestError.Msg.CANNOT_PLACE_BET_REPEATED_INFO -> string.cannot_place_bet_repeated_info
        RequestError.Msg.WRONG_CODE_PIN -> string.wrong_code_pin
        RequestError.Msg.REPEATED_BET -> string.repeated_bet
        RequestError.Msg.CANNOT_PLACE_BET_INVALID_EVENT_TIME -> string.cannot_place_bet_invalid_event_time
        RequestError.Msg.CANNOT_PLACE_BET_INVALID_ODD_TYPE -> string.cannot_place_bet_invalid_odd_type
        RequestError.Msg.CARD_HAS_ALREADY_BEEN_USED -> string.card_has_already_been_used
        RequestError.Msg.CANNOT_CANCEL_BET -> string.cannot_cancel_bet
        RequestError.Msg.CANNOT_END_EVENT -> string.cannot_end_event
        RequestError.Msg.COULD_NOT_LOAD_CONFIG -> string.could_not_load_config
        RequestError.Msg.CANNOT_PLACE_BET_INVALID_EVENT_IDENTIFIER -> string.cannot_place_bet_invalid_event_identifier
        RequestError.Msg.CANNOT_PLACE_BET_INVALID_EVENT_CHOICE -> string.cannot_place_bet_invalid_event_choice
        RequestError.Msg.BET_NOT_FOUND -> string.bet_not_found
        RequestError.Msg.PRE_BET_NOT_FOUND -> string.pre_bet_not_found
        RequestError.Msg.CARD_NOT_FOUND -> string.card_not_found_message
        RequestError.Msg.EVENT_NOT_FOUND -> string.event_not_found
        RequestError.Msg.CONFIG_NOT_FOUND -> string.config_not_found
        RequestError.Msg.INVALID_USER_HIERARCHY -> string.invalid_user_hierarchy
        RequestError.Msg.ONE_OR_MORE_EVENTS_ARE_UNAVAILABLE_TO_BET -> string.one_or_more_events_are_unavailable_to_bet
        RequestError.Msg.CANNOT_REGISTER_PREBET_WITH_LIVE_EVENTS -> string.cannot_register_prebet_with_live_events
        RequestError.Msg.INVALID_PASSWORD -> string.invalid_password_error
        RequestError.Msg.PRE_BET_HAS_ALREADY_BEEN_USED -> string.pre_bet_has_already_been_used
        RequestError.Msg.MAX_NUMBER_OF_USERS_PER_LEVEL_EXCEEDED -> string.max_number_of_users_per_level_exceeded
        RequestError.Msg.COMPANY_DOESNT_ALLOW_PUBLIC_BET_SEARCH -> string.company_doesnt_allow_public_bet_search
        RequestError.Msg.COMPANY_DOESNT_ALLOW_CLIENT_REGISTRATION -> string.company_doesnt_allow_client_registration
        RequestError.Msg.ALREADY_USED_EMAIL -> string.already_used_email
        RequestError.Msg.ALREADY_USED_CONTACT -> string.already_used_contact
        RequestError.Msg.ALREADY_USED_CPF -> string.already_used_cpf
        RequestError.Msg.INVALID_USERNAME -> string.invalid_username
        RequestError.Msg.INVALID_BIRTH_DATE -> string.invalid_birth_date
        RequestError.Msg.INVALID_EMAIL -> string.invalid_email_error
        RequestError.Msg.INVALID_CPF -> string.invalid_cpf_error
        RequestError.Msg.INVALID_DOCUMENT_NUMBER -> string.invalid_document_error
        RequestError.Msg.INVALID_CONTACT -> string.invalid_phone_error
        RequestError.Msg.INVALID_ADDRESS_COUNTRY -> string.invalid_address_country
        RequestError.Msg.INVALID_ADDRESS_STATE -> string.invalid_address_state
        RequestError.Msg.INVALID_ADDRESS_CITY -> string.invalid_address_city
        RequestError.Msg.INVALID_ADDRESS_NEIGHBORHOOD -> string.invalid_address_neighborhood
        RequestError.Msg.INVALID_ADDRESS_STREET -> string.invalid_address_street
        RequestError.Msg.INVALID_ADDRESS_NUMBER -> string.invalid_address_number
        RequestError.Msg.INVALID_ADDRESS_ZIPCODE -> string.invalid_address_zipcode
        RequestError.Msg.INVALID_BANK_INFO_BANK -> string.invalid_bank_info_bank
        RequestError.Msg.INVALID_BANK_INFO_AGENCY -> string.invalid_bank_info_agency
        RequestError.Msg.INVALID_BANK_INFO_ACCOUNT -> string.invalid_bank_info_account
        RequestError.Msg.VERIFICATION_CODE_NOT_EXISTENT_OR_EXPIRED -> string.verification_code_not_existent_or_expired
        RequestError.Msg.INVALID_VERIFICATION_CODE -> string.invalid_verification_code
        RequestError.Msg.INVALID_INTERVAL_BETWEEN_CODE_GENERATION -> string.invalid_interval_between_code_generation
        RequestError.Msg.COMPANY_DOESNT_ALLOW_CREDIT_OPERATIONS -> string.company_doesnt_allow_credit_operations
        RequestError.Msg.PRE_BET_UNAVAILABLE_EVENTS_TO_BET -> string.pre_bet_unavailable_events_to_bet
        RequestError.Msg.COULD_NOT_SEND_EMAIL -> string.could_not_send_email
        RequestError.Msg.ONLINE_CREDIT_ALREADY_CANCELLED -> string.online_credit_already_cancelled
        RequestError.Msg.ZONE_DOESNT_ALLOW_ONLINE_CREDIT_CANCELLATION -> string.zone_doesnt_allow_online_credit_cancellation
        RequestError.Msg.INVALID_ONLINE_CREDIT_CODE -> string.invalid_online_credit_code
        RequestError.Msg.INVALID_ONLINE_CREDIT_PIN -> string.invalid_online_credit_pin
        RequestError.Msg.INVALID_DEPOSIT_METHOD -> string.invalid_deposit_method
        RequestError.Msg.DEPOSIT_NOT_FOUND -> string.deposit_not_found
        RequestError.Msg.ALREADY_PAID_DEPOSIT -> string.already_paid_deposit
        RequestError.Msg.ZONE_DOESNT_ALLOW_ONLINE_CREDIT_CREATION -> string.zone_doesnt_allow_online_credit_creation
        RequestError.Msg.DISABLED_DEPOSIT_METHOD -> string.disabled_deposit_method
        RequestError.Msg.CANNOT_CANCEL_ONLINE_CREDIT -> string.cannot_cancel_online_credit
        RequestError.Msg.INVALID_PIX_KEY -> string.invalid_pix_key
        RequestError.Msg.INVALID_WITHDRAW_METHOD -> string.invalid_withdraw_method
        RequestError.Msg.DISABLED_WITHDRAW_METHOD -> string.disabled_withdraw_method
        RequestError.Msg.CANNOT_REGISTER_WITHDRAW_BECAUSE_MAX_VALUE_EXCEEDED -> string.cannot_register_withdraw_because_max_value_exceeded
        RequestError.Msg.MISSING_RECAPTCHA_DATA -> string.missing_recaptcha_data_error
        RequestError.Msg.INVALID_RECAPTCHA -> string.invalid_recaptcha_error
        RequestError.Msg.COMPANY_DOESNT_ALLOW_ONLINE_CREDIT_CREATION -> string.company_doesnt_allow_online_credit_creation_error
        RequestError.Msg.MAX_DAILY_REFUSED_WITHDRAWALS_REACHED -> string.max_daily_refused_withdrawals_reached_error
        RequestError.Msg.MAX_RETURN_VALUE_EXCEEDED -> string.max_return_value_exceed_error
        RequestError.Msg.PAYMENT_METHOD_DEPOSIT_ERROR -> string.payment_method_deposit_error
        RequestError.Msg.PAYMENT_METHOD_WITHDRAW_ERROR -> string.payment_method_withdraw_error

        // getErrorMessage also catches SYSTEM_LOCKED and COMPANY_LOCKED and passes the server's
        // "message" value into these resources. Here the bare id is returned without that value.
        RequestError.Msg.SYSTEM_LOCKED -> string.system_locked
        RequestError.Msg.COMPANY_LOCKED -> string.company_locked
        // Every code from here through MAX_AMOUNT_TO_BET_ON_TWO_EVENT_BY_CARD also has its own
        // branch in getErrorMessage that supplies an amount or a count. getErrorMessage never
        // reaches these entries for them, so they only serve callers that take the id, such as
        // getTypeMessageResId.
        RequestError.Msg.CANNOT_PLACE_BET_AMOUNT_EVENTS_SAME_ODD_TYPE_EXCEEDED -> string.cannot_place_bet_amount_events_same_odd_type_exceeded
        RequestError.Msg.INVALID_ONLINE_CREDIT_MIN_VALUE -> string.invalid_online_credit_min_value
        RequestError.Msg.INVALID_ONLINE_CREDIT_MAX_VALUE -> string.invalid_online_credit_max_value
        RequestError.Msg.ONLINE_CREDIT_DAILY_LIMIT_EXCEEDED -> string.online_credit_daily_limit_exceeded
        RequestError.Msg.ONLINE_CREDIT_WEEKLY_LIMIT_EXCEEDED -> string.online_credit_weekly_limit_exceeded
        RequestError.Msg.INVALID_MIN_VALUE_FOR_DEPOSIT -> string.invalid_min_value_for_deposit
        RequestError.Msg.INVALID_MAX_VALUE_FOR_DEPOSIT -> string.invalid_max_value_for_deposit
        RequestError.Msg.INVALID_MIN_VALUE_FOR_WITHDRAW -> string.invalid_min_value_for_withdraw
        RequestError.Msg.INVALID_MAX_VALUE_FOR_WITHDRAW -> string.invalid_max_value_for_withdraw
        RequestError.Msg.MAX_AMOUNT_TO_BET_ON_A_EVENT_BY_CARD -> string.max_amount_to_bet_on_a_event_by_card_error
        RequestError.Msg.MAX_AMOUNT_TO_BET_ON_TWO_EVENT_BY_CARD -> string.max_amount_to_bet_on_two_event_by_card_error

        // The three self deposit limits map to the plain resources here. getErrorMessage instead
        // uses the _detail variants and fills in the limit.
        RequestError.Msg.SELF_DAILY_DEPOSIT_LIMIT_EXCEEDED -> string.self_daily_deposit_limit_exceeded_error
        RequestError.Msg.SELF_WEEKLY_DEPOSIT_LIMIT_EXCEEDED -> string.self_weekly_deposit_limit_exceeded_error
        RequestError.Msg.SELF_MONTHLY_DEPOSIT_LIMIT_EXCEEDED -> string.self_monthly_deposit_limit_exceeded_error

        RequestError.Msg.CANNOT_CASHOUT_BET -> string.cannot_cashout_bet_error
        RequestError.Msg.CANNOT_PLACE_BET_USER_MAX_VALUE_LIVE_EVENTS_HAS_BEEN_EXCEEDED -> string.cannot_place_bet_user_max_value_live_events_has_been_exceeded_error
        RequestError.Msg.CANNOT_PLACE_BET_WITH_MULTIPLE_CHALLENGES_OF_SAME_CATEGORY -> string.cannot_place_bet_with_multiple_challenges_of_same_category_error
        RequestError.Msg.CANNOT_CASHOUT_BET_BECAUSE_VALUE_CHANGED_OVER_THRESHOLD -> string.cannot_cashout_bet_because_value_changed_over_threshold_error
        RequestError.Msg.INSUFFICIENT_BONUS_CREDITS -> string.error_insufficient_bonus_credits
        RequestError.Msg.COMPANY_DOESNT_ALLOW_FAST_BET -> string.company_does_not_allow_fast_bet_error
        RequestError.Msg.INVALID_TWO_FACTOR_AUTHENTICATION -> string.invalid_two_auth_title
        RequestError.Msg.INVALID_BREAK_PERIOD -> string.error_invalid_break_period
        RequestError.Msg.ACCOUNT_IN_ACTIVE_BREAK_PERIOD -> string.error_account_in_active_break_period
        RequestError.Msg.CANNOT_PLAY_CASINO_WITH_BONUS_DEPOSITS -> string.error_cannot_play_casino_with_bonus_deposits
        RequestError.Msg.EVENT_BLOCKED_BONUS_BET -> string.error_event_blocked_bonus_bet
        RequestError.Msg.MISSING_CONFIRMATION_CODE -> string.error_missing_confirmation_code
        RequestError.Msg.INVALID_CONFIRMATION_CODE -> string.error_invalid_confirmation_code
        RequestError.Msg.EXCEEDED_DAILY_CODE_ATTEMPTS -> string.error_exceeded_daily_code_attempts
        RequestError.Msg.EXCEEDED_DAILY_ATTEMPTS_SEND_CODE -> string.error_exceeded_daily_attempts_send_code
        RequestError.Msg.CODE_EXPIRED_RESENT -> string.error_code_expired_resent
        RequestError.Msg.MAX_DAILY_PENDING_DEPOSIT_REQUESTS_REACHED -> string.error_max_daily_pending_deposit_requests_reached
        RequestError.Msg.USER_STILL_HAS_PENDING_BONUS_RESOURCES -> string.error_user_still_has_pending_bonus_resources
        RequestError.Msg.USER_HAS_PENDING_BONUS_RESOURCES -> string.error_user_has_pending_bonus_resources
        RequestError.Msg.MTS_VALIDATION_ERROR -> string.error_mts_validation_error
        // Four separate odds codes collapse into one resource, so the user sees the same text for
        // any of them.
        RequestError.Msg.ODDS_PROVIDER_DELAY,
        RequestError.Msg.ODDS_PROVIDER_NOT_CONNECTED,
        RequestError.Msg.ODDS_LIVE_DATABASE_DELAY,
        RequestError.Msg.ODDS_LIVE_UPDATE_ERROR -> string.error_odds_provider_delay

        RequestError.Msg.INVALID_CASINO_TRANSACTION_TYPE -> string.error_invalid_casino_transaction_type
        RequestError.Msg.LOSS_LIMIT_EXCEEDED -> string.error_loss_limit_exceeded
        RequestError.Msg.CASINO_GAME_DISABLED -> string.error_casino_game_disabled
        RequestError.Msg.CASINO_DAILY_LIMIT_EXCEEDED -> string.error_casino_daily_limit_exceeded
        RequestError.Msg.ODDS_SOURCE_UPDATE_ERROR-> string.error_odds_source_update_error
        RequestError.Msg.MTS_DISCONNECTED_ERROR -> string.mts_disconnected_error
        RequestError.Msg.LOCATION_RESTRICTION -> string.location_restriction_error
        RequestError.Msg.KYC_ERROR-> string.kyc_error
        RequestError.Msg.MTS_CUSTOM_BET_ERROR-> string.mts_custom_bet_error
        RequestError.Msg.MTS_CUSTOM_BET_UNAVAILABLE_ODD-> string.mts_custom_bet_unavailable_odd
        RequestError.Msg.METHOD_NOT_SUPPORTED -> string.method_not_supported_error
        RequestError.Msg.MISSING_KYC_ACCEPT_TERMS -> string.terms_is_required
        else -> string.internal_server_error
    }
}

// Picks the string resource for a request error, by its type first.
@JvmStatic
fun getTypeMessageResId(e: RequestError?): Int {
    // A null error gets internal_server_error without any lookup.
    return if (e != null) {
        // The type is checked before msg(). For example, a CONNECTION_ERROR that carries a message
        // code still shows connection_error. Only API_ERROR consults the message table, and any
        // other type, such as UNKNOWN_ERROR, falls to the else branch.
        when (e.type) {
            RequestError.Type.CONNECTION_ERROR -> string.connection_error
            RequestError.Type.TIMEOUT_ERROR -> string.timeout_error
            // The UNAUTHORIZED_ERROR type and the UNAUTHORIZED_USER message code end on the same
            // resource, so both paths give identical text.
            RequestError.Type.UNAUTHORIZED_ERROR -> string.unauthorized_user
            RequestError.Type.API_ERROR -> getMessageResId(e)
            else -> string.internal_server_error
        }
    } else string.internal_server_error
}

// Builds the full, formatted message for a request error.
@JvmStatic
fun getErrorMessage(context: Context, e: RequestError?): String {
    // A null error skips the when block and reaches the final fallback at the end of the function.
    // A type not matched below does too, because this when's else branch does nothing.
    if(e != null) {
        // Follows the same type dispatch as getTypeMessageResId but returns finished strings.
        // UNKNOWN_ERROR is listed explicitly, yet it gives the same internal_server_error text as
        // the final fallback.
        when (e.type) {
            RequestError.Type.CONNECTION_ERROR -> return context.getString(string.connection_error)
            RequestError.Type.TIMEOUT_ERROR -> return context.getString(string.timeout_error)
            RequestError.Type.UNAUTHORIZED_ERROR -> return context.getString(string.unauthorized_user)
            RequestError.Type.UNKNOWN_ERROR -> return context.getString(string.internal_server_error)
            // Each code listed in this inner when needs values read from the error and passed as
            // format arguments, and each branch returns directly. Any code not listed drops
            // through the else branch to getMessageResId, and that string is fetched with no
            // arguments.
            RequestError.Type.API_ERROR -> when (e.msg()) {
                // These five minimum-value codes share one read of "min_value" and one currency
                // formatting; only the chosen resource differs.
                RequestError.Msg.INVALID_CARD_MIN_VALUE,
                RequestError.Msg.INVALID_ONLINE_CREDIT_MIN_VALUE,
                RequestError.Msg.INVALID_MIN_VALUE_FOR_DEPOSIT,
                RequestError.Msg.INVALID_MIN_VALUE_FOR_WITHDRAW,
                RequestError.Msg.INVALID_MIN_VALUE_FOR_BET -> {
                    val minValue = e.extractFloatValue("min_value")
                    // The chain tests four of the five codes by name, so INVALID_CARD_MIN_VALUE,
                    // the one left untested, takes the final else. Example:
                    // INVALID_MIN_VALUE_FOR_DEPOSIT with a min_value of 10 selects
                    // invalid_min_value_for_deposit and passes Formats.formatCurrency(10) as its
                    // only argument.
                    val messageRes =
                        if (e.msg() == RequestError.Msg.INVALID_MIN_VALUE_FOR_BET) string.invalid_bet_min_value_with_info
                        else if(e.msg() == RequestError.Msg.INVALID_ONLINE_CREDIT_MIN_VALUE) string.invalid_online_credit_min_value
                        else if(e.msg() == RequestError.Msg.INVALID_MIN_VALUE_FOR_DEPOSIT) string.invalid_min_value_for_deposit
                        else if(e.msg() == RequestError.Msg.INVALID_MIN_VALUE_FOR_WITHDRAW) string.invalid_min_value_for_withdraw
                        else string.invalid_card_min_value_with_info
                    return context.getString(messageRes, Formats.formatCurrency(minValue))
                }
                // Same pattern for maximums read from "max_value". The two return-related bet
                // codes are formatted as currency as well.
                RequestError.Msg.INVALID_CARD_MAX_VALUE,
                RequestError.Msg.INVALID_MAX_MULTIPLE_RETURN_FOR_BET,
                RequestError.Msg.INVALID_MAX_VALUE_FOR_BET,
                RequestError.Msg.INVALID_ONLINE_CREDIT_MAX_VALUE,
                RequestError.Msg.INVALID_MAX_VALUE_FOR_DEPOSIT,
                RequestError.Msg.INVALID_MAX_VALUE_FOR_WITHDRAW,
                RequestError.Msg.INVALID_MAX_RETURN_VALUE_FOR_BET -> {
                    val maxValue = e.extractFloatValue("max_value")
                    // Six codes are tested by name, which leaves INVALID_CARD_MAX_VALUE for the
                    // final else.
                    val messageRes =
                        if (e.msg() == RequestError.Msg.INVALID_MAX_VALUE_FOR_BET) string.invalid_bet_max_value_with_info
                        else if(e.msg() == RequestError.Msg.INVALID_MAX_RETURN_VALUE_FOR_BET) string.invalid_max_return_value_for_bet
                        else if(e.msg() == RequestError.Msg.INVALID_MAX_MULTIPLE_RETURN_FOR_BET) string.invalid_max_multiple_return_for_bet
                        else if(e.msg() == RequestError.Msg.INVALID_ONLINE_CREDIT_MAX_VALUE) string.invalid_online_credit_max_value
                        else if(e.msg() == RequestError.Msg.INVALID_MAX_VALUE_FOR_DEPOSIT) string.invalid_max_value_for_deposit
                        else if(e.msg() == RequestError.Msg.INVALID_MAX_VALUE_FOR_WITHDRAW) string.invalid_max_value_for_withdraw
                        else string.invalid_card_max_value_with_info
                    return context.getString(messageRes, Formats.formatCurrency(maxValue))
                }

                // Quotation limits also read "min_value", but they are formatted with
                // Formats.formatOdds instead of formatCurrency. The three-or-more-events code is
                // the one not tested, so it takes the else.
                RequestError.Msg.INVALID_QUOTATION_FOR_ONE_EVENT_BET,
                RequestError.Msg.INVALID_QUOTATION_FOR_TWO_EVENTS_BET,
                RequestError.Msg.INVALID_QUOTATION_FOR_THREE_OR_MORE_EVENTS_BET -> {
                    val minValue = e.extractFloatValue("min_value");
                    val messageRes =
                        if (e.msg() == RequestError.Msg.INVALID_QUOTATION_FOR_ONE_EVENT_BET) string.invalid_quotation_for_one_event_bet
                        else if (e.msg() == RequestError.Msg.INVALID_QUOTATION_FOR_TWO_EVENTS_BET) string.invalid_quotation_for_two_events_bet
                        else string.invalid_quotation_for_three_or_more_events_bet
                        return context.getString(messageRes, Formats.formatOdds(minValue))
                }

                // For all three codes, the server-supplied "message" text is passed through
                // unchanged as the format argument.
                RequestError.Msg.SYSTEM_LOCKED, RequestError.Msg.COMPANY_LOCKED, RequestError.Msg.INTERNAL_ERROR -> {
                    val message = e.extractStringValue("message");
                    // SYSTEM_LOCKED is the only code of the three not tested, so it takes the
                    // final else.
                    val messageRes =
                        if(e.msg() == RequestError.Msg.COMPANY_LOCKED) string.company_locked
                        else if(e.msg() == RequestError.Msg.INTERNAL_ERROR) {
                            // This return leaves the whole function from inside the if expression.
                            // A null or empty message, both of which make TextUtils.isEmpty true,
                            // shows internal_error with no argument. A non-empty message selects
                            // internal_error_with_info instead.
                            if(TextUtils.isEmpty(message)) return context.getString(string.internal_error)
                            else string.internal_error_with_info
                        }
                        else string.system_locked

                    // For SYSTEM_LOCKED and COMPANY_LOCKED the message is passed even when it is
                    // empty. Only INTERNAL_ERROR switches to a text without it.
                    return context.getString(messageRes, message)
                }
                // max_amount is read as an Int and passed as it is, with no currency formatting.
                // The same-odd-type code gets its own resource, and INVALID_MAX_EVENTS_FOR_BET
                // takes the else.
                RequestError.Msg.INVALID_MAX_EVENTS_FOR_BET, RequestError.Msg.CANNOT_PLACE_BET_AMOUNT_EVENTS_SAME_ODD_TYPE_EXCEEDED -> {
                    val maxAmount = e.extractIntValue("max_amount");
                    val messageRes =
                            if(e.msg() == RequestError.Msg.CANNOT_PLACE_BET_AMOUNT_EVENTS_SAME_ODD_TYPE_EXCEEDED) string.cannot_place_bet_amount_events_same_odd_type_exceeded
                            else string.invalid_max_events_for_bet

                    return context.getString(messageRes, maxAmount)
                }

                // These sixteen limit codes share one read of "limit", formatted as currency. The
                // chain below tests fifteen of them, and USER_INDIVIDUAL_LIMIT_EXCEEDED, the one
                // left untested, takes the final else.
                RequestError.Msg.USER_INDIVIDUAL_LIMIT_EXCEEDED,
                RequestError.Msg.USER_DOUBLE_LIMIT_EXCEEDED,
                RequestError.Msg.USER_TOTAL_LIMIT_EXCEEDED,
                RequestError.Msg.CARD_DAILY_LIMIT_EXCEEDED,
                RequestError.Msg.CARD_WEEKLY_LIMIT_EXCEEDED,
                RequestError.Msg.USER_WEEKLY_INDIVIDUAL_LIMIT_EXCEEDED,
                RequestError.Msg.USER_WEEKLY_DOUBLE_LIMIT_EXCEEDED,
                RequestError.Msg.USER_WEEKLY_TOTAL_LIMIT_EXCEEDED,
                RequestError.Msg.ONLINE_CREDIT_DAILY_LIMIT_EXCEEDED,
                RequestError.Msg.ONLINE_CREDIT_WEEKLY_LIMIT_EXCEEDED,
                RequestError.Msg.USER_WITHDRAW_DAILY_LIMIT_EXCEEDED,
                RequestError.Msg.MAX_AMOUNT_TO_BET_ON_A_EVENT_BY_CARD,
                RequestError.Msg.MAX_AMOUNT_TO_BET_ON_TWO_EVENT_BY_CARD,

                RequestError.Msg.SELF_DAILY_DEPOSIT_LIMIT_EXCEEDED,
                RequestError.Msg.SELF_WEEKLY_DEPOSIT_LIMIT_EXCEEDED,
                RequestError.Msg.SELF_MONTHLY_DEPOSIT_LIMIT_EXCEEDED -> {
                    val limit = e.extractFloatValue("limit")
                    // A code added to the case list but not to this chain would get the
                    // user_individual_limit_exceeded text without any error, so the two must
                    // change together. The same holds for every grouped branch in this when.
                    val messageRes =
                        if (e.msg() == RequestError.Msg.USER_DOUBLE_LIMIT_EXCEEDED) string.user_double_limit_exceeded
                        else if (e.msg() == RequestError.Msg.USER_TOTAL_LIMIT_EXCEEDED) string.user_total_limit_exceeded
                        else if (e.msg() == RequestError.Msg.CARD_DAILY_LIMIT_EXCEEDED) string.card_daily_limit_exceeded
                        else if (e.msg() == RequestError.Msg.CARD_WEEKLY_LIMIT_EXCEEDED) string.card_weekly_limit_exceeded
                        else if (e.msg() == RequestError.Msg.USER_WEEKLY_INDIVIDUAL_LIMIT_EXCEEDED) string.user_weekly_individual_limit_exceeded
                        else if (e.msg() == RequestError.Msg.USER_WEEKLY_DOUBLE_LIMIT_EXCEEDED) string.user_weekly_double_limit_exceeded
                        else if (e.msg() == RequestError.Msg.USER_WEEKLY_TOTAL_LIMIT_EXCEEDED) string.user_weekly_total_limit_exceeded
                        else if (e.msg() == RequestError.Msg.ONLINE_CREDIT_DAILY_LIMIT_EXCEEDED) string.online_credit_daily_limit_exceeded
                        else if (e.msg() == RequestError.Msg.ONLINE_CREDIT_WEEKLY_LIMIT_EXCEEDED) string.online_credit_weekly_limit_exceeded
                        else if (e.msg() == RequestError.Msg.USER_WITHDRAW_DAILY_LIMIT_EXCEEDED) string.user_withdraw_daily_limit_exceeded_error
                        else if (e.msg() == RequestError.Msg.MAX_AMOUNT_TO_BET_ON_A_EVENT_BY_CARD) string.max_amount_to_bet_on_a_event_by_card_error
                        else if (e.msg() == RequestError.Msg.MAX_AMOUNT_TO_BET_ON_TWO_EVENT_BY_CARD) string.max_amount_to_bet_on_two_event_by_card_error
                        else if(e.msg() == RequestError.Msg.SELF_DAILY_DEPOSIT_LIMIT_EXCEEDED) string.self_daily_deposit_limit_exceeded_error_detail
                        else if(e.msg() == RequestError.Msg.SELF_WEEKLY_DEPOSIT_LIMIT_EXCEEDED) string.self_weekly_deposit_limit_exceeded_error_detail
                        else if(e.msg() == RequestError.Msg.SELF_MONTHLY_DEPOSIT_LIMIT_EXCEEDED) string.self_monthly_deposit_limit_exceeded_error_detail
                        else string.user_individual_limit_exceeded
                    // Example: CARD_DAILY_LIMIT_EXCEEDED with a limit of 500 formats
                    // card_daily_limit_exceeded with Formats.formatCurrency(500) as its only
                    // argument.
                    return context.getString(messageRes, Formats.formatCurrency(limit))

                }
                // Unlike the limit group above, this branch reads the "limit" key as an Int and
                // passes it raw, so the value is shown as a whole number rather than as currency.
                RequestError.Msg.USER_WITHDRAW_DAILY_AMOUNT_EXCEEDED -> {
                    val amount = e.extractIntValue("limit")
                    return context.getString(string.user_withdraw_daily_amount_exceeded_error, amount)
                }

                // The positional arguments are the home name, the away name, then the
                // currency-formatted maximum, so the resource must use them in that order.
                RequestError.Msg.CANNOT_PLACE_BET_EVENT_MAX_VALUE_EXCEEDED -> {
                    val maxValue = e.extractFloatValue("max_value")
                    val homeName = e.extractStringValue("home")
                    val awayName = e.extractStringValue("away")

                    return context.getString(
                        string.cannot_place_bet_event_max_value_exceeded,
                        homeName,
                        awayName,
                        Formats.formatCurrency(maxValue)
                    )
                }
                // Four per-event limit codes share the home, away and limit arguments. The chain
                // tests three of them, and CANNOT_PLACE_BET_EVENT_INDIVIDUAL_LIMIT_EXCEEDED takes
                // the else.
                RequestError.Msg.CANNOT_PLACE_BET_USER_INDIVIDUAL_EVENT_LIMIT_EXCEEDED,
                RequestError.Msg.CANNOT_PLACE_BET_EVENT_INDIVIDUAL_LIMIT_EXCEEDED,
                RequestError.Msg.CANNOT_PLACE_BET_EVENT_DOUBLE_LIMIT_EXCEEDED,
                RequestError.Msg.CANNOT_PLACE_BET_EVENT_THREE_OR_MORE_LIMIT_EXCEEDED -> {
                    val limit = e.extractFloatValue("limit")
                    val homeName = e.extractStringValue("home")
                    val awayName = e.extractStringValue("away")
                    val messageRes = if (e.msg() == RequestError.Msg.CANNOT_PLACE_BET_EVENT_DOUBLE_LIMIT_EXCEEDED) string.cannot_place_bet_event_double_limit_exceeded
                        else if(e.msg() == RequestError.Msg.CANNOT_PLACE_BET_EVENT_THREE_OR_MORE_LIMIT_EXCEEDED) string.cannot_place_bet_event_three_or_more_limit_exceeded
                        else if (e.msg() == RequestError.Msg.CANNOT_PLACE_BET_USER_INDIVIDUAL_EVENT_LIMIT_EXCEEDED) string.cannot_place_bet_user_individual_event_limit_exceeded
                        else string.cannot_place_bet_event_individual_limit_exceeded

                    return context.getString(messageRes, homeName, awayName, Formats.formatCurrency(limit))
                }

                // Only the team names are passed. As with INVALID_EVENTS_TO_BET in
                // getMessageResId, isPrebet chooses the prebet wording over the bet one.
                RequestError.Msg.CANNOT_PLACE_BET_INVALID_ODD_VALUE -> {
                    val homeName = e.extractStringValue("home")
                    val awayName = e.extractStringValue("away")
                    val messageRes = if (e.isPrebet) string.cannot_load_prebet_disable_odd
                        else string.cannot_place_bet_disable_odd

                    return context.getString(messageRes, homeName, awayName)
                }
                RequestError.Msg.CONFLICT_BETWEEN_EVENTS_ERROR -> {
                    // An empty conflict list gets a generic message with no conflict data, rather
                    // than a formatted message with an empty list in it.
                    val conflicts = e.extractConflict()

                    if(conflicts.isEmpty()) return context.getString(string.conflict_between_events_generic_error)
                    var conflictText = ""
                    // Each description is followed by a newline, including the last. Two conflicts
                    // A and B therefore produce A, newline, B, newline.
                    for(conflict in conflicts) conflictText += conflict.description() + "\n"
                    return context.getString(string.conflict_between_events_error, conflictText)
                }
                RequestError.Msg.EVENTS_MUST_OBEY_RULE_OF_MIN_TIME_TO_HAPPEN -> {
                    // The extracted value is converted with toFloat and passed without going
                    // through Formats, so the resource's own format specifier decides how it
                    // looks. The arguments go in the order home, away, minTime.
                    val minTime = e.extractFloatValue("min_time").toFloat()
                    val homeName = e.extractStringValue("home")
                    val awayName = e.extractStringValue("away")

                    return context.getString(string.events_must_obey_rule_of_min_time_to_happen_error, homeName, awayName, minTime)
                }
                RequestError.Msg.CANNOT_PLACE_BET_USER_MAX_ALLOWED_DAYS -> {
                    // An hour of 0 or an empty weekday is treated as missing data and produces the
                    // default text with no values. As a result, a real hour of 0 can never reach
                    // the detailed message.
                    val hour = e.extractIntValue("hour")
                    val weekday = e.extractStringValue("weekday")

                    if(hour == 0 || weekday.length <= 0) {
                        return context.getString(string.cannot_place_bet_after_max_allowed_days_ahead_default)
                    } else {
                        // Locale.ROOT keeps the lowercase mapping independent of the device
                        // locale. For example, an upper-case "FRIDAY" still becomes "friday" under
                        // a Turkish default locale and matches below.
                        val raw = weekday.lowercase(Locale.ROOT)
                        var weekdayString = ""
                        // A name other than the seven listed leaves weekdayString empty, and the
                        // detailed message is still built with that empty weekday. Saturday and
                        // Sunday use resources without the _full suffix.
                        when (raw) {
                            "monday" -> weekdayString = context.getString(string.monday_full)
                            "tuesday" -> weekdayString = context.getString(string.tuesday_full)
                            "wednesday" -> weekdayString = context.getString(string.wednesday_full)
                            "thursday" -> weekdayString = context.getString(string.thursday_full)
                            "friday" -> weekdayString = context.getString(string.friday_full)
                            "saturday" -> weekdayString = context.getString(string.saturday)
                            "sunday" -> weekdayString = context.getString(string.sunday)
                        }

                        // The arguments are the raw hour Int and the localized weekday, in that
                        // order.
                        return context.getString(string.cannot_place_bet_after_max_allowed_days_ahead, hour, weekdayString)
                    }
                }
                else -> return context.getString(getMessageResId(e))
            }
            else -> {}
        }
    }
    // This is the same resource getTypeMessageResId returns in the matching cases, so both
    // functions agree on the fallback text.
    return context.getString(string.internal_server_error)
}
}
