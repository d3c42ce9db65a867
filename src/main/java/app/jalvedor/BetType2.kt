/*
 * Lists the selection types as enum constants, each reporting its own constant name as its
 * SelectionType code, and offers one check that separates the two points over/under types from the
 * rest.
 */
package app.jalvedor

import app.model.quotation.SelectionType

enum class BetType2 : SelectionType {
    /**
     * Every constant repeats this same override, so code always equals the constant's name; for
     * example, HOME gives "HOME".
     */
    HOME  {
        override val code: String get() {
            return name
        }
    },
    AWAY  {
        override val code: String get() {
            return name
        }
    },
    DRAW  {
        override val code: String get() {
            return name
        }
    },
    HOME_DRAW_NO_BET  {
        override val code: String get() {
            return name
        }
    },
    AWAY_DRAW_NO_BET  {
        override val code: String get() {
            return name
        }
    },

    ODD  {
        override val code: String get() {
            return name
        }
    },
    EVEN  {
        override val code: String get() {
            return name
        }
    },
    HOME_ODD  {
        override val code: String get() {
            return name
        }
    },
    HOME_EVEN  {
        override val code: String get() {
            return name
        }
    },
    AWAY_ODD  {
        override val code: String get() {
            return name
        }
    },
    AWAY_EVEN  {
        override val code: String get() {
            return name
        }
    },

    //HTFT
    HOME_HOME  {
        // HOME_HOME and the eight constants after it cover all nine ordered pairs of HOME, AWAY
        // and DRAW, each listed once.
        override val code: String get() {
            return name
        }
    },
    HOME_AWAY  {
        override val code: String get() {
            return name
        }
    },
    AWAY_AWAY  {
        override val code: String get() {
            return name
        }
    },
    AWAY_HOME  {
        override val code: String get() {
            return name
        }
    },
    DRAW_AWAY  {
        override val code: String get() {
            return name
        }
    },
    DRAW_HOME  {
        override val code: String get() {
            return name
        }
    },
    AWAY_DRAW  {
        override val code: String get() {
            return name
        }
    },
    HOME_DRAW  {
        override val code: String get() {
            return name
        }
    },
    DRAW_DRAW  {
        override val code: String get() {
            return name
        }
    },

    POINTS_OVER_UNDER  {
        override val code: String get() {
            return name
        }
    },
    TEAM_POINTS_OVER_UNDER  {
        override val code: String get() {
            return name
        }
    },
    /**
     * The type that the player-based BetSelection constructor always assigns.
     */
    PLAYERS  {
        override val code: String get() {
            return name
        }
    },
    GAME_DECIDED_IN_EXTRA_TIME_YES {
        override val code: String get() {
            return name
        }
    },
    GAME_DECIDED_IN_EXTRA_TIME_NO {
        override val code: String get() {
            return name
        }
    };

    /**
     * True for 23 of the 25 constants; for example, PLAYERS gives true and TEAM_POINTS_OVER_UNDER
     * gives false.
     */
    fun isNotOverUnder(): Boolean = !(this == POINTS_OVER_UNDER || this == TEAM_POINTS_OVER_UNDER)
}
