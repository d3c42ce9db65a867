package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.user.User

class LoginViewModel(
    private val companyRepository: CompanyRepository,
    private val repository: UserRepository
) : ViewModel() {

    private val _loginResult = MutableLiveData<ApiResult<User?>>()
    val loginResult: LiveData<ApiResult<User?>> = _loginResult

    /**
     * Assigning LiveData.value must happen on the main thread, so this must resume there after the
     * repository call.
     */
    suspend fun login(
        loginName: String,
        password: String,
        sessionKey: String,
        recaptchaToken: String?,
        locationLat: Double?,
        locationLon: Double?
    ) {
        // The session key is sent as the login MAC field and the reCAPTCHA token as the captcha
        // field; a null token or location is passed through unchanged.
        _loginResult.value = repository.login(
            loginName = loginName,
            password = password,
            captcha = recaptchaToken,
            loginMac = sessionKey,
            locationLat = locationLat,
            locationLon = locationLon
        )
    }

}
