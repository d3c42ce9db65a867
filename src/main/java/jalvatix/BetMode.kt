package jalvatix

import androidx.annotation.IntDef

/**
 * The mode a bet row is shown in, as the adapters pass it to their holders; the coupon rows
 * use [BET].
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(BetMode.BET)
annotation class BetMode {
    companion object {
        const val BET = 0
    }
}
