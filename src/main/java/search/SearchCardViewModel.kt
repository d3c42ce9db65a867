/*
 * Looks up a card and publishes the outcome through LiveData. When no user is logged in, the
 * lookup sends the number plus check digit; otherwise it sends the number only. Both outcomes set
 * loadingLiveData to false on the main context, but nothing here sets it to true. findCard
 * suspends, so callers must run it from a coroutine.
 */
package search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import app.cards.repository.CardsRepository
import app.session.UserRepository
import coroutines.launchOnDefault as launchDefault
import coroutines.withMainContext as onMain

class SearchCardViewModel(private val repository: CardsRepository, val userRepository: UserRepository) : ViewModel() {

    val cardLiveData = MutableLiveData<Card>()
    val errorLiveData = MutableLiveData<RequestError>()
    val loadingLiveData = MutableLiveData<Boolean>()

    suspend fun findCard(number: String, checkDigit: String) {
        val cardRequest = if (userRepository.getUser() == null) repository.findCard(number, checkDigit)
        else repository.findCard(number)
        // The success path posts through launchDefault and then onMain, while failure switches
        // straight to onMain; either way LiveData.value is assigned on the main thread, as it
        // requires.
        when (cardRequest) {
            is ApiResult.Success -> launchDefault {
                onMain {
                    loadingLiveData.value = false
                    cardLiveData.value = cardRequest.data
                }
            }
            is ApiResult.Failure -> onMain {
                loadingLiveData.value = false
                errorLiveData.value = cardRequest.error
            }
        }
    }

    class Factory(private val repository: CardsRepository, private val userRepository: UserRepository) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a SearchCardViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchCardViewModel(repository, userRepository) as T
    }


}
