package app.common

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import app.common.RequestErrorMessages.getErrorMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The text a dialog shows for a failed request. */
@RunWith(RobolectricTestRunner::class)
class RequestErrorMessagesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun messagesByTypeCodeAndPayload() {
        assertEquals(
            context.getString(R.string.connection_error),
            getErrorMessage(context, RequestError(RequestError.Type.CONNECTION_ERROR))
        )
        val login = RequestError().apply { code = RequestError.Msg.WRONG_USERNAME_PASSWORD.code }
        assertEquals(context.getString(R.string.wrong_username_password), getErrorMessage(context, login))
        // Limits from the payload are shown as money.
        val deposit = RequestError().apply {
            code = RequestError.Msg.INVALID_MIN_VALUE_FOR_DEPOSIT.code
            info = hashMapOf("min_value" to 10.0)
        }
        assertEquals(
            context.getString(R.string.invalid_min_value_for_deposit, "R$ 10,00"),
            getErrorMessage(context, deposit)
        )
        // No error, or a type no branch handles, falls back to the generic text.
        assertEquals(context.getString(R.string.internal_server_error), getErrorMessage(context, null))
        assertEquals(
            context.getString(R.string.internal_server_error),
            getErrorMessage(context, RequestError(RequestError.Type.NOT_FOUND))
        )
    }
}
