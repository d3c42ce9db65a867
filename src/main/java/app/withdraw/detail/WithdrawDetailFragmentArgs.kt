/*
 * Rebuilds the withdraw detail screen's navigation arguments from a Bundle: withdrawId must be
 * present and non-null, otherwise IllegalArgumentException is thrown, while a missing isResult
 * falls back to false.
 */
package app.withdraw.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class WithdrawDetailFragmentArgs(
  val withdrawId: String,
  val isResult: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WithdrawDetailFragmentArgs {
      bundle.setClassLoader(WithdrawDetailFragmentArgs::class.java.classLoader)
      val __withdrawId : String?
      if (bundle.containsKey("withdrawId")) {
        __withdrawId = bundle.getString("withdrawId")
        if (__withdrawId == null) {
          throw IllegalArgumentException("Argument \"withdrawId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"withdrawId\" is missing and does not have an android:defaultValue")
      }
      val __isResult : Boolean
      // Checked with containsKey so that an absent key takes the declared default rather than
      // whatever getBoolean returns.
      if (bundle.containsKey("isResult")) {
        __isResult = bundle.getBoolean("isResult")
      } else {
        __isResult = false
      }
      return WithdrawDetailFragmentArgs(__withdrawId, __isResult)
    }
  }
}
