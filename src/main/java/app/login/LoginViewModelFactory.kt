/*
 * Supplies LoginViewModel instances to a ViewModelProvider, passing on the company and user
 * repositories it was built with; create returns a LoginViewModel whatever class is requested.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.data.CompanyRepository
import app.session.UserRepository

class LoginViewModelFactory(
    private val companyRepository: CompanyRepository,
    private val repository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(companyRepository, repository) as T
    }
}
