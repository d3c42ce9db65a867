/*
 * Offers a ViewModel that only carries the company and user repositories. Its nested factory
 * builds it from those two and returns it with an unchecked cast to the requested type.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.data.CompanyRepository
import app.session.UserRepository

class UserCompanyViewModel(val companyRepository: CompanyRepository, val userRepository: UserRepository): ViewModel(){
    class UserCompanyViewModelFactory(val companyRepository: CompanyRepository, val userRepository: UserRepository)
        : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserCompanyViewModel(companyRepository, userRepository) as T
        }
    }

}
