package albezo.com.albezo.data.commission

import androidx.annotation.Keep
import lg.a_2
import lg.c_2

/**
 * Defaults to 0 so a missing "agent" field yields zero rather than null.
 */
@Keep
data class Commission(@a_2 @c_2("agent") var agent: Float = 0f)
