/*
 * Holds one sports event as read by Gson from its serialized keys, and offers getters that choose
 * a Spanish or English text for the country, category, parent name, championship and team names.
 * The choice follows the default locale language, and falls back to the base field when that
 * variant is null or empty. Equality and hashing use only id, while ordering uses the lowercased
 * championship and then the date, so two events with different ids can still compare as 0. The
 * lateinit fields type, championship and date must be set before copying, comparing or reading the
 * championship getter.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.bet.LiveInfo
import albezo.com.albezo.data.company.CustomBet
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.labels.WorldWords
import app.sport2.EventTeams
import java.util.Date
import java.util.Locale

@Keep
open class Event : DataObject(), Comparable<Event> {

    @Expose
    @SerializedName("external_id")
    var externalId: String? = ""

    /**
     * Filled from the "__t" key and lateinit, so reading it before deserialization or
     * copyEventData throws UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("__t")
    lateinit var type: SportType

    @Expose
    @SerializedName("sub_type")
    var subType: SportSubType? = SportSubType.NONE

    @Expose
    @SerializedName("country")
    var country: String = ""

    @Expose
    @SerializedName("country_es")
    var countryEs: String? = null

    @Expose
    @SerializedName("country_en")
    var countryEn: String? = null

    @Expose
    @SerializedName("category")
    var category: String? = ""

    @Expose
    @SerializedName("category_es")
    var categoryEs: String? = null

    @Expose
    @SerializedName("category_en")
    var categoryEn: String? = null

    /**
     * Gson fills parentName, its variants and parentId through reflection despite the private
     * setters, and copyEventData does not carry them over.
     */
    @Expose
    @SerializedName("parent_name")
    var parentName: String? = null
        private set

    @Expose
    @SerializedName("parent_name_es")
    var parentNameEs: String? = null
        private set

    @Expose
    @SerializedName("parent_name_en")
    var parentNameEn: String? = null
        private set

    /**
     * Read by compareTo and championshipTranslation, so an instance without it cannot be sorted or
     * given a localized championship.
     */
    @Expose
    @SerializedName("championship")
    lateinit var championship: String

    @Expose
    @SerializedName("championship_es")
    var championshipEs: String? = null

    @Expose
    @SerializedName("championship_en")
    var championshipEn: String? = null

    @Expose
    @SerializedName("highlight")
    var highlight: Boolean = false

    @Expose
    @SerializedName("date")
    lateinit var date: Date

    @Expose
    @SerializedName("status")
    var status: SportStatus = SportStatus.NOT_STARTED

    @Expose
    @SerializedName("block_bonus")
    var blockBonus: Boolean? = false

    @Expose
    @SerializedName("live_time")
    var liveTime: Int = -1

    @Expose
    @SerializedName("short_score")
    var shortScore: String = ""

    @Expose
    @SerializedName("valid_odds")
    var validOdds: Int = 0

    @Expose
    @SerializedName("parent_id")
    var parentId: String? = null
        private set

    @Expose
    @SerializedName("external_championship_id")
    var championshipId: String? = null

    @Expose
    @SerializedName("only_client")
    var onlyClient: Boolean? = false

    @Expose
    @SerializedName("home_image_id")
    var homeImageId: String? = ""

    @Expose
    @SerializedName("away_image_id")
    var awayImageId: String? = ""
    @Expose
    @SerializedName("home_image_url")
    var homeImageUrl: String? = ""

    @Expose
    @SerializedName("away_image_url")
    var awayImageUrl: String? = ""

    @Expose
    @SerializedName("widget_id")
    var widgetId: String? = ""

    @Expose
    @SerializedName("ts_uuid")
    var tsUuid: String? = ""

    @Expose
    @SerializedName("custom_bet")
    var customBet: CustomBet? = null

    @Expose
    @SerializedName("home_team_id")
    var homeTeamId: String? = ""

    @Expose
    @SerializedName("away_team_id")
    var awayTeamId: String? = ""

    @Expose
    @SerializedName("category_id")
    var categoryId: String? = ""

    @Expose
    @SerializedName("is_live")
    var isLive: Boolean? = false

    @Expose
    @SerializedName("live_info")
    var liveInfo: LiveInfo? = null

    /**
     * Returns a new base Event with only the fields copyEventData handles, so any subclass data is
     * dropped unless a subclass overrides this.
     */
    open fun clone(scale: Float): Event {
        val result = Event()
        result.copyEventData(this)
        return result
    }

    /**
     * Overwrites this instance from event, which must have type, date and championship set.
     * liveInfo is assigned by reference, so both events share one LiveInfo. The localized
     * variants, parent fields, category fields, customBet, isLive, blockBonus, onlyClient and
     * tsUuid are left as they were.
     */
    fun copyEventData(event: Event) {
        id = event.id
        externalId = event.externalId
        type = event.type
        subType = event.subType
        date = event.date
        highlight = event.highlight
        country = event.country
        championship = event.championship
        championshipId = event.championshipId
        status = event.status
        validOdds = event.validOdds
        liveTime = event.liveTime
        shortScore = event.shortScore
        homeImageId = event.homeImageId
        awayImageId = event.awayImageId
        homeTeamId = event.homeTeamId
        awayTeamId = event.awayTeamId
        homeImageUrl = event.homeImageUrl
        awayImageUrl = event.awayImageUrl
        widgetId = event.widgetId
        liveInfo = event.liveInfo
    }

    // Countries listed as international are shown with a generic localized label
    open val countryTranslation: String get() {
        // For a language other than "es" or "en", for example "fr", only the base country is
        // looked up.
        val language = Locale.getDefault().language
        val condition = if (language == "es") {
            // The test passes only for a non-null, non-empty countryEs. The value is lowercased
            // with Locale.ROOT before the lookup, so it matches only lowercase entries in
            // WorldWords.WORDS.
            val lhs = if ((countryEs as? String)?.isEmpty() == false) countryEs!! else country
            (lhs.lowercase(Locale.ROOT) in WorldWords.WORDS)
        } else if (language == "en") {
            val lhs = if ((countryEn as? String)?.isEmpty() == false) countryEn!! else country
            (lhs.lowercase(Locale.ROOT) in WorldWords.WORDS)
        } else {
            (country.lowercase(Locale.ROOT) in WorldWords.WORDS)
        }
        // Only the "en" language gets "International". Every other language, including "es" and
        // unlisted ones, gets "Internacional". For example, under "de" a matching country returns
        // "Internacional".
        val result = if (condition) (if (language == "en") "International" else "Internacional") else when (language) {
            "es" -> if ((countryEs as? String)?.isEmpty() == false) countryEs!! else country
            "en" -> if ((countryEn as? String)?.isEmpty() == false) countryEn!! else country
            else -> country
        }
        return result
    }

    /**
     * Can return null when category is null. For example, with language "en" and categoryEn set to
     * "", the result falls back to category.
     */
    open val categoryTranslation: String? get() {
        val language = Locale.getDefault().language
        val result = when (language) {
            "es" -> if ((categoryEs as? String)?.isEmpty() == false) categoryEs else category
            "en" -> if ((categoryEn as? String)?.isEmpty() == false) categoryEn else category
            else -> category
        }
        return result
    }

    open val parentNameTranslation: String? get() {
        val language = Locale.getDefault().language
        val result = when (language) {
            "es" -> if ((parentNameEs as? String)?.isEmpty() == false) parentNameEs else parentName
            "en" -> if ((parentNameEn as? String)?.isEmpty() == false) parentNameEn else parentName
            else -> parentName
        }
        return result
    }

    /**
     * Never null, because a variant is used only when it is non-empty, and the fallback is the
     * lateinit championship.
     */
    open val championshipTranslation: String get() {
        val language = Locale.getDefault().language
        val result = when (language) {
            "es" -> if ((championshipEs as? String)?.isEmpty() == false) championshipEs!! else championship
            "en" -> if ((championshipEn as? String)?.isEmpty() == false) championshipEn!! else championship
            else -> championship
        }
        return result
    }

    /**
     * Only an event that is also an EventTeams gets a name, taken from its homeTeamEs, homeTeamEn
     * or _home. Any other event returns an empty string.
     */
    open val homeCompetitor: String get() {
        if (this is EventTeams) {
            val language = Locale.getDefault().language
            val result = when (language) {
                "es" -> if ((homeTeamEs as? String)?.isEmpty() == false) homeTeamEs!! else _home
                "en" -> if ((homeTeamEn as? String)?.isEmpty() == false) homeTeamEn!! else _home
                else -> _home
            }
            return result
        }
        return ""
    }

    /**
     * Mirrors homeCompetitor with the away fields. A non-EventTeams event returns "".
     */
    open val awayCompetitor: String get() {
        if (this is EventTeams) {
            val language = Locale.getDefault().language
            val result = when (language) {
                "es" -> if ((awayTeamEs as? String)?.isEmpty() == false) awayTeamEs!! else _away
                "en" -> if ((awayTeamEn as? String)?.isEmpty() == false) awayTeamEn!! else _away
                else -> _away
            }
            return result
        }
        return ""
    }

    /**
     * Uses only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun shortToString(): String {
        return "Ev(id='$id', status='$status')"
    }

    override fun toString(): String {
        return "Event(id='$id', external_id='$externalId', type='$type', status='$status')"
    }

    /**
     * Championships are compared after lowercasing with the default locale, so "Liga" and "liga"
     * tie. On a tie the earlier date sorts first.
     */
    override operator fun compareTo(other: Event): Int {
        val lowercaseChamp = championship.lowercase(Locale.getDefault())
        val lowercaseOtherChamp = other.championship.lowercase(Locale.getDefault())
        val championshipCompare = lowercaseChamp.compareTo(lowercaseOtherChamp)
        return if (championshipCompare == 0) {
            date.compareTo(other.date)
        } else championshipCompare
    }

    /**
     * Any Event or subclass instance with the same id counts as equal, whatever its concrete
     * class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Event && (id == other.id)
    }
}
