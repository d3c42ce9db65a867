/*
 * Declares a subtype of Fight with no members or overrides of its own.
 */
package app.fight.odds

import albezo.com.albezo.data.event.fight.Fight

class FightSnapshot: Fight() {
}
