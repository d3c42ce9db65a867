package jalvatix

import actions.ActionArgument

/**
 * Receives row actions by name, with an optional argument for the action.
 */
interface BetEventDelegate {

    fun onEventAction(action: String?, arg: ActionArgument?)
}
