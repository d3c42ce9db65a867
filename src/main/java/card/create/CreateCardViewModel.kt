/*
 * Creates a card through the repository and publishes the outcome through LiveData: the new card
 * on success or the RequestError on failure, with loading cleared in both cases. createCard raises
 * loading first and then calls create with a null bettor and PIN. A success also clears any
 * earlier error and asks the user repository to refresh credits, and Factory builds the view model
 * for ViewModelProvider.
 */
package card.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cards.repository.CardsRepository
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.http.RequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateCardViewModel(private val repository: CardsRepository,
                          private val userRepository: UserRepository,
                          val companyRepository: CompanyRepository) : ViewModel() {

    val error = MutableLiveData<RequestError>()
    val loading =  MutableLiveData<Boolean>()
    /**
     * Replaced only on success; a failed request keeps the previously created card.
     */
    val card = MutableLiveData<Card>()

    /**
     * create does not set loading to true itself, so a direct call leaves loading unchanged until
     * the result arrives.
     */
    fun create(bettor: String?, value: Float, pin: String?){
        viewModelScope.launch {
            val model = Card()
            model.bettor = bettor
            model.value = value
            model.pin = pin
            val result = repository.create(model)
            when(result){
                is ApiResult.Success -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) {
                            card.value = result.data
                            error.value = null
                            loading.value = false
                            // Credits are refreshed only after the new card, the cleared error and
                            // the loading flag are published.
                            userRepository.updateUserCredits()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main){
                        error.value = result.error
                        loading.value = false
                    }
                }
            }
        }
    }

    /**
     * Sends a card of [value] with no bettor name or PIN; loading is true until the result
     * arrives through card or error.
     */
    fun createCard(value: Float) {
        // Setting the value directly needs the main thread, and doing it before the launch lets
        // observers show progress at once.
        loading.value = true
        create(null, value, null)
    }

    class Factory(private val repository: CardsRepository,
                  private val userRepository: UserRepository,
                  private val companyRepository: CompanyRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreateCardViewModel(repository, userRepository, companyRepository) as T
        }
    }

}
