/*
 * Gson model pairing a confirmed flag, false by default, with a nullable Bet; @Keep keeps the
 * class through code shrinking.
 */
package albezo.com.albezo.data.fast_bet

import androidx.annotation.Keep
import albezo.com.albezo.data.bet.Bet
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FastBetConfirmation(@SerializedName("confirmed")
                          @Expose
                          var confirmed: Boolean = false,
                          @SerializedName("bet")
                          @Expose
                          var bet: Bet?)
