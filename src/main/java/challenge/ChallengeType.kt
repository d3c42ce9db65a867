/*
 * Selection type for challenge answers; its code is the constant's name.
 */
package challenge

import app.model.quotation.SelectionType

enum class ChallengeType: SelectionType {
    ANSWERS;

    override val code: String
        get() = name
}
