/*
 * Exposes nullable En and Es team names and non-null _home and _away.
 */
package app.sport2

interface EventTeams {
    val awayTeamEn: String?
    val awayTeamEs: String?
    val homeTeamEn: String?
    val homeTeamEs: String?
    val _away: String
    val _home: String
}
