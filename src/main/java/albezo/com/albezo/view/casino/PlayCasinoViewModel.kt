package albezo.com.albezo.view.casino

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the launch URL of the game across configuration changes, so turning the screen does not
 * launch the game again. An empty value means the launch failed.
 */
class PlayCasinoViewModel : ViewModel() {
    val gameUrl = MutableLiveData<String>()
}
