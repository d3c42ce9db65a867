/*
 * Carries a bonus's rollover figures (value, initial and remaining values, prize, multiplier,
 * odd), its status, the casino games listed with it, optional min and max values and optional
 * initial rounds.
 */
package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import albezo.com.albezo.data.casino.CasinoGame
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Rollover (

	@Expose
	@SerializedName("value")
	var value: Float,

	@Expose
	@SerializedName("initial_value")
	var initialValue: Float,

	@Expose
	@SerializedName("remaining_value")
	var remainingValue: Float,

	@Expose
	@SerializedName("prize")
	var prize: Float,

	@Expose
	@SerializedName("multiplier")
	var multiplier: Float,

	@Expose
	@SerializedName("odd")
	var odd: Float,

	@Expose
	@SerializedName("status")
	var status: Status?,

	@Expose
	@SerializedName("games")
	var games: List<CasinoGame>,

	@Expose
	@SerializedName("min_value")
	var minValue: Float?,

	@Expose
	@SerializedName("max_value")
	var maxValue: Float?,

	@Expose
	@SerializedName("initial_rounds")
	var initialRounds: InitialRounds?

) {

	/**
	 * Each constant maps only from the exact uppercase JSON string; under Gson any other string
	 * leaves status null.
	 */
	@Keep
	enum class Status {
		@Expose
		@SerializedName("PENDING")
		PENDING,

		@Expose
		@SerializedName("DONE")
		DONE,

		@Expose
		@SerializedName("CANCELED")
		CANCELED
	}

}
