/*
 * Maps an AndroidViewModel to its Application through the view model's getApplication().
 */
package app.di

import android.app.Application
import androidx.lifecycle.AndroidViewModel

object ApplicationResolver : (AndroidViewModel) -> Application {
    override fun invoke(viewModel: AndroidViewModel): Application = viewModel.getApplication()
}
