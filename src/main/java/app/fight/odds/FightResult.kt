/*
 * Declares a subclass of Fight that adds no members and overrides nothing.
 */
package app.fight.odds

import albezo.com.albezo.data.event.fight.Fight

class FightResult: Fight() {
}
