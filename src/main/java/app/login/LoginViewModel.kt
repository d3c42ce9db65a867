package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.user.User
import kotlinx.coroutines.launch

class LoginViewModel(
    val companyRepository: CompanyRepository,
    private val repository: UserRepository
) : ViewModel() {

    private val _loginResult = MutableLiveData<ApiResult<User>>()
    val loginResult: LiveData<ApiResult<User>> = _loginResult

    /**
     * Runs in viewModelScope, on the main thread, so LiveData.value is assigned there after the
     * repository call.
     */
    fun login(
        loginName: String,
        password: String,
        authCode: String,
        recaptchaToken: String?,
        locationLat: Double?,
        locationLon: Double?
    ) {
        // The two-factor code is sent as the auth code and the reCAPTCHA token as the captcha;
        // a null token or location is passed through unchanged.
        viewModelScope.launch {
            _loginResult.value = repository.login(
                username = loginName,
                password = password,
                authCode = authCode,
                captcha = recaptchaToken,
                latitude = locationLat,
                longitude = locationLon
            )
        }
    }

}
