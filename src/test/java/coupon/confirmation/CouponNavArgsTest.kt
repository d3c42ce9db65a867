/*
 * Checks the navigation argument classes of the confirmation and result screens. It covers values
 * read from a Bundle and the defaults used when keys are missing. It also checks that a null bet
 * type is rejected, and that the result screen's args are rejected when the bet id is missing.
 */
package coupon.confirmation

import android.os.Bundle
import albezo.com.albezo.data.bet.BetType
import app.coupon.result.BetResultFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The arguments the slip hands to the confirmation and result screens. */
@RunWith(RobolectricTestRunner::class)
class CouponNavArgsTest {

    @Test
    fun finishingAPreBetOpensConfirmationWithoutRegisteringIt() {
        // As CouponBetActivity builds it for a loaded pre-bet.
        val bundle = Bundle().apply {
            // The keys must match the argument names exactly, because fromBundle looks the values
            // up by name.
            putSerializable("betType", BetType.FINISH_PRE_BET)
            putBoolean("registerAutomatic", false)
        }
        val args = CouponConfirmationFragmentArgs.fromBundle(bundle)
        assertEquals(BetType.FINISH_PRE_BET, args.betType)
        assertFalse(args.registerAutomatic)
        // Without arguments the slip confirms a normal bet.
        assertEquals(CouponConfirmationFragmentArgs(), CouponConfirmationFragmentArgs.fromBundle(Bundle()))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aNullBetTypeIsRejected() {
        // betType is present but null, which throws IllegalArgumentException instead of falling
        // back to the default.
        CouponConfirmationFragmentArgs.fromBundle(Bundle().apply { putSerializable("betType", null) })
    }

    @Test(expected = IllegalArgumentException::class)
    fun theResultScreenNeedsTheBetId() {
        // Only betType is supplied, and the bet id that the result screen requires is absent, so
        // fromBundle throws.
        BetResultFragmentArgs.fromBundle(Bundle().apply { putSerializable("betType", BetType.NORMAL) })
    }
}
