package app.deposits.list

import androidx.activity.result.ActivityResultCallback
import app.base.BaseDetailItemFragment

/**
 * Answer to the storage permission a detail screen asked for before sharing its ticket; the user
 * shares again once it is granted, so the answer itself starts nothing.
 */
class DepositsListCallback(private val fragment: BaseDetailItemFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
    }
}
