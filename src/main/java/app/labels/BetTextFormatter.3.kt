package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.company.License
import albezo.com.albezo.data.company.LicenseType
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportSubType
import albezo.com.albezo.data.event.SportType

object BetTextFormatter {

    @JvmStatic
    fun betStatusLabel(context: Context, status: BetStatus?): String = when (status) {
        BetStatus.NA -> context.getString(R.string.event_open_status)
        BetStatus.UNAVAILABLE -> context.getString(R.string.event_unavailable_status)
        BetStatus.SUSPENDED -> context.getString(R.string.event_ended_status)
        BetStatus.WON -> context.getString(R.string.event_won_status)
        BetStatus.ODD_UPDATED -> context.getString(R.string.event_odd_updated_status)
        BetStatus.LOST -> context.getString(R.string.event_lost_status)
        BetStatus.ENDED -> context.getString(R.string.event_ended_status)
        BetStatus.REMOVED -> context.getString(R.string.event_removed_status)
        BetStatus.CANCELLED -> context.getString(R.string.event_canceled_status)
        else -> context.getString(R.string.unknown)
    }

    // Outright titles read "[sub type - ][group - ]country - championship[ - region]".
    @JvmStatic
    fun buildChampionshipTitle(
            context: Context,
            dorneRelType: DorneRelType,
            type: SportSubType?,
            region: String?,
            group: String?,
            country: String,
            championship: String
    ): String {
        if (dorneRelType.sportType == SportType.OUTRIGHT) {
            val regionText = if (region.isNullOrEmpty()) "" else " - " + region
            var subTypeText = ""
            var groupText = ""
            // Groups that repeat the country, or are the literal "Internacional", are dropped so
            // the country never appears twice in a title.
            val hasGroup = !group.isNullOrEmpty() && group != country && group != "Internacional"

            // Sub type and group prefixes appear only when the menu has more than one sub type, or
            // is specials, entertainment or Olympic. Every other outright title is just "country -
            // championship[ - region]".
            if (dorneRelType.subTypes.size > 1 || dorneRelType == DorneRelType.SPECIALS ||
                    dorneRelType == DorneRelType.ENTERTAINMENT || dorneRelType.isOlympic()) {
                when (dorneRelType) {
                    DorneRelType.MOTORSPORT, DorneRelType.RUGBY, DorneRelType.DARTS,
                    DorneRelType.BASEBALL, DorneRelType.MARTIAL_ARTS -> {
                        subTypeText = SubTypeLabels.subTypeName(context, type) + " - "
                        // Formula E never shows a group, even when one is present and valid.
                        groupText = if (type == SportSubType.FORMULA_E || !hasGroup) "" else group!! + " - "
                    }
                    else -> {
                        if (dorneRelType.isOlympic()) {
                            when (dorneRelType) {
                                DorneRelType.WINTER_OLYMPIC, DorneRelType.SUMMER_OLYMPIC -> {
                                    subTypeText = SubTypeLabels.subTypeName(context, type) + " - "
                                    groupText = if (hasGroup) group!! + " - " else ""
                                }
                                else -> if (hasGroup) {
                                    groupText = group!! + " - "
                                }
                            }
                        }
                    }
                }
            }
            // For example, sub type "F1", no group, country "Brasil", championship "GP" and region
            // "Sul" give "F1 - Brasil - GP - Sul".
            return "$subTypeText$groupText$country - $championship$regionText"
        }
        // The check ignores case, so "Brasil" and "brasil" give just the championship text rather
        // than "Brasil - brasil".
        return if (championship.equals(country, ignoreCase = true)) championship else "$country - $championship"
    }

    @JvmStatic
    fun licenseText(context: Context, region: String?, license: License?): String {
        if (license != null) {
            when (license.type) {
                // The format arguments are positional, so their order must match the placeholders
                // in license_cur.
                LicenseType.CURACAO -> return context.getString(R.string.license_cur, region,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress, license.companyTransactions, license.companyTransactionsNumber,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress)
                LicenseType.NON_CURACAO -> return context.getString(R.string.license_cur, region,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress, license.companyTransactions, license.companyTransactionsNumber,
                        license.companyOperator, license.companyOperatorCountry, license.companyOperatorNumber,
                        license.companyOperatorAddress)
                LicenseType.COSTA_RICA -> return context.getString(R.string.license_cr)
            }
        }
        // A null license, or a type with no branch above, yields an empty string rather than null.
        return ""
    }

}
