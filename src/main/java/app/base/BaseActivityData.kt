package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A [BaseActivity] with a view model of its own screen, of [viewModelClass], made in onCreate;
 * [BaseActivity.viewModel] stays the shared MainViewModel.
 */
abstract class BaseActivityData<VM : ViewModel> : BaseActivity() {

    abstract val viewModelClass: Class<VM>

    lateinit var dataViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataViewModel = ViewModelProvider(this).get(viewModelClass)
    }
}
