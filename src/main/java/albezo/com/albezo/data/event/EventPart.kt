/*
 * Enumerates the parts of a sporting event, from whole match through halves, overtime, sets,
 * tie-breaks, games, quarters, rounds, breaks and innings, each with a numeric id, a display text
 * and an optional parent part. Only the tie-break and per-game tennis entries set a parent, each
 * pointing at its set; every other entry, sets included, has none. Ids are not unique across the
 * enum, so mapping a number back to an entry must allow for the overlaps noted below.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep

@Keep
enum class EventPart(var id: Int, var description: String, var parent: EventPart? = null) {
    /**
     * NONE uses id -1, below every other id here, and has no parent.
     */
    NONE(-1, ""),

    /**
     * Match-level parts use ids 2–9 and overtime parts 524–526, all without a parent, so
     * OVERTIME_FIRST_TIME is not linked to OVERTIME or FULL_MATCH through parent.
     */
    FULL_MATCH(2, "Whole Match"),
    FULL_TIME(3, "Ordinary Time"),
    FIRST_TIME(5, "1st Half (Ordinary Time)"),
    SECOND_TIME(6, "2nd Half (Ordinary Time)"),
    PENALTY_ROUND(9, "Penalty Round"),

    OVERTIME(524, "Overtime Excluding Penalty Round"),
    OVERTIME_FIRST_TIME(525, "1st Half (Overtime)"),
    OVERTIME_SECOND_TIME(526, "2nd Half (Overtime)"),

    /**
     * TENNIS_FULL_MATCH has the same description as FULL_MATCH but id 20, so only the id or the
     * constant tells them apart.
     */
    TENNIS_FULL_MATCH(20, "Whole Match"),

    /**
     * Set ids run 21–25 with no parent; they are the roots that tie-break and game entries point
     * to.
     */
    SET_1ST(21, "1st Set"),
    SET_2ND(22, "2nd Set"),
    SET_3RD(23, "3rd Set"),
    SET_4TH(24, "4th Set"),
    SET_5TH(25, "5th Set"),

    /**
     * Tie-break ids run 574–578 for sets 1 to 5, listed here from the 5th set down.
     */
    TIE_BREAK_5TH_SET(578, "Tie-Break (5th Set)", SET_5TH),
    TIE_BREAK_4TH_SET(577, "Tie-Break (4th Set)", SET_4TH),
    TIE_BREAK_3RD_SET(576, "Tie-Break (3rd Set)", SET_3RD),
    TIE_BREAK_2ND_SET(575, "Tie-Break (2nd Set)", SET_2ND),
    TIE_BREAK_1ST_SET(574, "Tie-Break (1st Set)", SET_1ST),

    /**
     * Game ids follow 400 + 20 × (set − 1) + game, with up to 13 games per set; for the 13th game
     * of the 5th set that is 400 + 80 + 13 = 493.
     */
    PART_13TH_GAME_5TH_SET(493, "13th Game (5th Set)", SET_5TH),
    PART_12TH_GAME_5TH_SET(492, "12th Game (5th Set)", SET_5TH),
    PART_11TH_GAME_5TH_SET(491, "11th Game (5th Set)", SET_5TH),
    PART_10TH_GAME_5TH_SET(490, "10th Game (5th Set)", SET_5TH),
    PART_9TH_GAME_5TH_SET(489, "9th Game (5th Set)", SET_5TH),
    PART_8TH_GAME_5TH_SET(488, "8th Game (5th Set)", SET_5TH),
    PART_7TH_GAME_5TH_SET(487, "7th Game (5th Set)", SET_5TH),
    PART_6TH_GAME_5TH_SET(486, "6th Game (5th Set)", SET_5TH),
    PART_5TH_GAME_5TH_SET(485, "5th Game (5th Set)", SET_5TH),
    PART_4TH_GAME_5TH_SET(484, "4th Game (5th Set)", SET_5TH),
    PART_3RD_GAME_5TH_SET(483, "3rd Game (5th Set)", SET_5TH),
    PART_2ND_GAME_5TH_SET(482, "2nd Game (5th Set)", SET_5TH),
    PART_1ST_GAME_5TH_SET(481, "1st Game (5th Set)", SET_5TH),

    PART_13TH_GAME_4TH_SET(473, "13th Game (4th Set)", SET_4TH),
    PART_12TH_GAME_4TH_SET(472, "12th Game (4th Set)", SET_4TH),
    PART_11TH_GAME_4TH_SET(471, "11th Game (4th Set)", SET_4TH),
    PART_10TH_GAME_4TH_SET(470, "10th Game (4th Set)", SET_4TH),
    PART_9TH_GAME_4TH_SET(469, "9th Game (4th Set)", SET_4TH),
    PART_8TH_GAME_4TH_SET(468, "8th Game (4th Set)", SET_4TH),
    PART_7TH_GAME_4TH_SET(467, "7th Game (4th Set)", SET_4TH),
    PART_6TH_GAME_4TH_SET(466, "6th Game (4th Set)", SET_4TH),
    PART_5TH_GAME_4TH_SET(465, "5th Game (4th Set)", SET_4TH),
    PART_4TH_GAME_4TH_SET(464, "4th Game (4th Set)", SET_4TH),
    PART_3RD_GAME_4TH_SET(463, "3rd Game (4th Set)", SET_4TH),
    PART_2ND_GAME_4TH_SET(462, "2nd Game (4th Set)", SET_4TH),
    PART_1ST_GAME_4TH_SET(461, "1st Game (4th Set)", SET_4TH),

    PART_13TH_GAME_3RD_SET(453, "13th Game (3rd Set)", SET_3RD),
    PART_12TH_GAME_3RD_SET(452, "12th Game (3rd Set)", SET_3RD),
    PART_11TH_GAME_3RD_SET(451, "11th Game (3rd Set)", SET_3RD),
    PART_10TH_GAME_3RD_SET(450, "10th Game (3rd Set)", SET_3RD),
    PART_9TH_GAME_3RD_SET(449, "9th Game (3rd Set)", SET_3RD),
    PART_8TH_GAME_3RD_SET(448, "8th Game (3rd Set)", SET_3RD),
    PART_7TH_GAME_3RD_SET(447, "7th Game (3rd Set)", SET_3RD),
    PART_6TH_GAME_3RD_SET(446, "6th Game (3rd Set)", SET_3RD),
    PART_5TH_GAME_3RD_SET(445, "5th Game (3rd Set)", SET_3RD),
    PART_4TH_GAME_3RD_SET(444, "4th Game (3rd Set)", SET_3RD),
    PART_3RD_GAME_3RD_SET(443, "3rd Game (3rd Set)", SET_3RD),
    PART_2ND_GAME_3RD_SET(442, "2nd Game (3rd Set)", SET_3RD),
    PART_1ST_GAME_3RD_SET(441, "1st Game (3rd Set)", SET_3RD),

    PART_13TH_GAME_2ND_SET(433, "13th Game (2nd Set)", SET_2ND),
    PART_12TH_GAME_2ND_SET(432, "12th Game (2nd Set)", SET_2ND),
    PART_11TH_GAME_2ND_SET(431, "11th Game (2nd Set)", SET_2ND),
    PART_10TH_GAME_2ND_SET(430, "10th Game (2nd Set)", SET_2ND),
    PART_9TH_GAME_2ND_SET(429, "9th Game (2nd Set)", SET_2ND),
    PART_8TH_GAME_2ND_SET(428, "8th Game (2nd Set)", SET_2ND),
    PART_7TH_GAME_2ND_SET(427, "7th Game (2nd Set)", SET_2ND),
    PART_6TH_GAME_2ND_SET(426, "6th Game (2nd Set)", SET_2ND),
    PART_5TH_GAME_2ND_SET(425, "5th Game (2nd Set)", SET_2ND),
    PART_4TH_GAME_2ND_SET(424, "4th Game (2nd Set)", SET_2ND),
    PART_3RD_GAME_2ND_SET(423, "3rd Game (2nd Set)", SET_2ND),
    PART_2ND_GAME_2ND_SET(422, "2nd Game (2nd Set)", SET_2ND),
    PART_1ST_GAME_2ND_SET(421, "1st Game (2nd Set)", SET_2ND),

    PART_13TH_GAME_1ST_SET(413, "13th Game (1st Set)", SET_1ST),
    PART_12TH_GAME_1ST_SET(412, "12th Game (1st Set)", SET_1ST),
    PART_11TH_GAME_1ST_SET(411, "11th Game (1st Set)", SET_1ST),
    PART_10TH_GAME_1ST_SET(410, "10th Game (1st Set)", SET_1ST),
    PART_9TH_GAME_1ST_SET(409, "9th Game (1st Set)", SET_1ST),
    PART_8TH_GAME_1ST_SET(408, "8th Game (1st Set)", SET_1ST),
    PART_7TH_GAME_1ST_SET(407, "7th Game (1st Set)", SET_1ST),
    PART_6TH_GAME_1ST_SET(406, "6th Game (1st Set)", SET_1ST),
    PART_5TH_GAME_1ST_SET(405, "5th Game (1st Set)", SET_1ST),
    PART_4TH_GAME_1ST_SET(404, "4th Game (1st Set)", SET_1ST),
    PART_3RD_GAME_1ST_SET(403, "3rd Game (1st Set)", SET_1ST),
    PART_2ND_GAME_1ST_SET(402, "2nd Game (1st Set)", SET_1ST),
    PART_1ST_GAME_1ST_SET(401, "1st Game (1st Set)", SET_1ST),

    QUARTER_1ST(13,"Quarter 1st"),
    QUARTER_2ND(14,"Quarter 2nd"),
    QUARTER_3RD(15,"Quarter 3rd"),
    QUARTER_4TH(16,"Quarter 4th"),

    /**
     * Round ids are not consecutive: ROUND_4 is 543 but ROUND_5 is 545, so a round number can't be
     * taken as id − 539.
     */
    ROUND_1(540,"First round"),
    ROUND_2(541,"Second round"),
    ROUND_3(542,"Third round"),
    ROUND_4(543,"Fourth round"),
    ROUND_5(545,"Fifth round"),

    /**
     * Break ids 301–304 sit apart from the baseball break block further down.
     */
    BREAK_1(301,"First break"),
    BREAK_2(302,"Second break"),
    BREAK_3(303,"Third break"),
    BREAK_4(304,"Fourth break"),

    /**
     * Half-inning ids step by one from 401, top before bottom: inning n top is 399 + 2n and bottom
     * 400 + 2n, so the 9th bottom is 418, and extras take 419–420; 401–413 repeat the 1st-set game
     * ids.
     */
    INNING_1ST_TOP(401,"1st inning top"),
    INNING_1ST_BOTTOM(402,"1st inning bottom"),
    INNING_2ND_TOP(403,"2nd inning top"),
    INNING_2ND_BOTTOM(404,"2nd inning bottom"),
    INNING_3RD_TOP(405,"3rd inning top"),
    INNING_3RD_BOTTOM(406,"3rd inning bottom"),
    INNING_4TH_TOP(407,"4th inning top"),
    INNING_4TH_BOTTOM(408,"4th inning bottom"),
    INNING_5TH_TOP(409,"5th inning top"),
    INNING_5TH_BOTTOM(410,"5th inning bottom"),
    INNING_6TH_TOP(411,"6th inning top"),
    INNING_6TH_BOTTOM(412,"6th inning bottom"),
    INNING_7TH_TOP(413,"7th inning top"),
    INNING_7TH_BOTTOM(414,"7th inning bottom"),
    INNING_8TH_TOP(415,"8th inning top"),
    INNING_8TH_BOTTOM(416,"8th inning bottom"),
    INNING_9TH_TOP(417,"9th inning top"),
    INNING_9TH_BOTTOM(418,"9th inning bottom"),
    EXTRA_INNING_TOP(419,"Extra inning top"),
    EXTRA_INNING_BOTTOM(420,"Extra inning bottom"),

    /**
     * Break ids continue from 421 to 439, and 421–433 repeat the 2nd-set game ids, so
     * BREAK_TOP_1_BOTTOM_1 and PART_1ST_GAME_2ND_SET both have id 421.
     */
    BREAK_TOP_1_BOTTOM_1(421,"Break top 1 bottom 1"),
    BREAK_TOP_2_BOTTOM_1(422,"Break top 2 bottom 1"),
    BREAK_TOP_2_BOTTOM_2(423,"Break top 2 bottom 2"),
    BREAK_TOP_3_BOTTOM_2(424,"Break top 3 bottom 2"),
    BREAK_TOP_3_BOTTOM_3(425,"Break top 3 bottom 3"),
    BREAK_TOP_4_BOTTOM_3(426,"Break top 4 bottom 3"),
    BREAK_TOP_4_BOTTOM_4(427,"Break top 4 bottom 4"),
    BREAK_TOP_5_BOTTOM_4(428,"Break top 5 bottom 4"),
    BREAK_TOP_5_BOTTOM_5(429,"Break top 5 bottom 5"),
    BREAK_TOP_6_BOTTOM_5(430,"Break top 6 bottom 5"),
    BREAK_TOP_6_BOTTOM_6(431,"Break top 6 bottom 6"),
    BREAK_TOP_7_BOTTOM_6(432,"Break top 7 bottom 6"),
    BREAK_TOP_7_BOTTOM_7(433,"Break top 7 bottom 7"),
    BREAK_TOP_8_BOTTOM_7(434,"Break top 8 bottom 7"),
    BREAK_TOP_8_BOTTOM_8(435,"Break top 8 bottom 8"),
    BREAK_TOP_9_BOTTOM_8(436,"Break top 9 bottom 8"),
    BREAK_TOP_9_BOTTOM_9(437,"Break top 9 bottom 9"),
    BREAK_TOP_EI_BOTTOM_9(438,"Break top EI bottom 9"),
    BREAK_TOP_EI_BOTTOM_EI(439,"Break top EI bottom EI"),

    /**
     * Whole-inning ids are 530 + n, so INNING_9TH is 539.
     */
    INNING_1ST(531,"1st inning"),
    INNING_2ND(532,"2nd inning"),
    INNING_3RD(533,"3rd inning"),
    INNING_4TH(534,"4th inning"),
    INNING_5TH(535,"5th inning"),
    INNING_6TH(536,"6th inning"),
    INNING_7TH(537,"7th inning"),
    INNING_8TH(538,"8th inning"),
    INNING_9TH(539,"9th inning"),

    /**
     * BREAK_TOP_EI_BOTTOM_7 has id 548, outside the 421–439 break block; the semicolon after it
     * ends the entries so members can follow.
     */
    BREAK_TOP_EI_BOTTOM_7(548,"Break top EI bottom 7")
    ;

    /**
     * idAsLong widens id on each read, so it tracks any reassigned id; TIE_BREAK_1ST_SET gives
     * 574L and NONE gives -1L.
     */
    val idAsLong: Long
        get() = id.toLong()

    /**
     * The empty companion gives EventPart.Companion as a receiver for extension functions; it
     * declares nothing itself.
     */
    companion object
}
