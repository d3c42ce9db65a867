/*
 * Groups the settings of ten named casino providers into one object, so one JSON object whose keys
 * match these names maps onto it through Gson.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each entry is non-nullable with no default, so all ten providers must be given when this is
 * built in code.
 */
@Keep
data class CasinoProviders(
    @Expose @SerializedName("pipa") var pipa: CasinoProvider,
    @Expose @SerializedName("salsa") var salsa: CasinoProvider,
    @Expose @SerializedName("wac") var wac: CasinoProvider,
    @Expose @SerializedName("pragmatic") var pragmatic: CasinoProvider,
    @Expose @SerializedName("fbm") var fbm: CasinoProvider,
    @Expose @SerializedName("smartsoft") var smartsoft: CasinoProvider,
    @Expose @SerializedName("aviatrix") var aviatrix: CasinoProvider,
    @Expose @SerializedName("galaxsys") var galaxsys: CasinoProvider,
    @Expose @SerializedName("rapidplay") var rapidplay: CasinoProvider,
    @Expose @SerializedName("spix") var spix: CasinoProvider,
)
