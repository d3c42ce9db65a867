package app.jalvedor

import app.model.quotation.SelectionType

/**
 * Every constant's code is its own enum name, so renaming a constant changes the code it reports.
 */
enum class BetType2 : SelectionType {
    HOME  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY  {
        override fun getCode(): String {
            return name
        }
    },
    DRAW  {
        override fun getCode(): String {
            return name
        }
    },
    HOME_DRAW_NO_BET  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_DRAW_NO_BET  {
        override fun getCode(): String {
            return name
        }
    },

    ODD  {
        override fun getCode(): String {
            return name
        }
    },
    EVEN  {
        override fun getCode(): String {
            return name
        }
    },
    HOME_ODD  {
        override fun getCode(): String {
            return name
        }
    },
    HOME_EVEN  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_ODD  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_EVEN  {
        override fun getCode(): String {
            return name
        }
    },

    //HTFT
    HOME_HOME  {
        override fun getCode(): String {
            return name
        }
    },
    HOME_AWAY  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_AWAY  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_HOME  {
        override fun getCode(): String {
            return name
        }
    },
    DRAW_AWAY  {
        override fun getCode(): String {
            return name
        }
    },
    DRAW_HOME  {
        override fun getCode(): String {
            return name
        }
    },
    AWAY_DRAW  {
        override fun getCode(): String {
            return name
        }
    },
    HOME_DRAW  {
        override fun getCode(): String {
            return name
        }
    },
    DRAW_DRAW  {
        override fun getCode(): String {
            return name
        }
    },

    POINTS_OVER_UNDER  {
        override fun getCode(): String {
            return name
        }
    },
    TEAM_POINTS_OVER_UNDER  {
        override fun getCode(): String {
            return name
        }
    },
    PLAYERS  {
        override fun getCode(): String {
            return name
        }
    },
    GAME_DECIDED_IN_EXTRA_TIME_YES {
        override fun getCode(): String {
            return name
        }
    },
    GAME_DECIDED_IN_EXTRA_TIME_NO {
        override fun getCode(): String {
            return name
        }
    };

    /**
     * True for every constant except the two points over/under types. Adding another over/under
     * type means adding it to this check.
     */
    val isNotOverUnder: Boolean
        get() = !(this == POINTS_OVER_UNDER || this == TEAM_POINTS_OVER_UNDER)
}
