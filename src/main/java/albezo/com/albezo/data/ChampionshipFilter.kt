/*
 * Holds a filter choice, a FilterType plus optional country and championship strings, and passes
 * it between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must keep the same field order, or the fields are read into the wrong properties.
 */
package albezo.com.albezo.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ChampionshipFilter(val type: FilterType,
                              var country: String? = null,
                              var championship: String? = "") : Parcelable {
    enum class FilterType {
        ALL,
        CHAMPIONSHIP,
        FAVORITE
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the enum as its name and then the two strings. A null string is written as null and
     * read back as null, so a round trip keeps null apart from the empty default.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(country)
        out.writeString(championship)
    }

    // Only instances of exactly the same class are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChampionshipFilter

        // These are the same three properties the data class uses for its generated hashCode, so
        // equal filters keep equal hashes.
        if (type != other.type) return false
        if (country != other.country) return false
        if (championship != other.championship) return false

        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChampionshipFilter> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChampionshipFilter> {
        override fun createFromParcel(parcel: Parcel): ChampionshipFilter {
            // valueOf throws if the stored name matches no FilterType constant.
            return ChampionshipFilter(FilterType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ChampionshipFilter?> {
            return arrayOfNulls(size)
        }
    }

}
