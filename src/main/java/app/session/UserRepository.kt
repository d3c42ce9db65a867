/*
 * Wraps the account calls on RemoteApi, each sent through apiRequest from SafeApiRequest, and
 * mirrors their results into the UserSession in userStorage, which getUser reads back. On success,
 * most methods write the returned or patched User through setUser. Some also set
 * Formats.selectedCurrency, companyStorage.zone and the stored token. A 401 from me or
 * updateUserCredits, any login failure and a successful password change clear the session with
 * invalidate = true. Some methods chain others: selfExclusion calls logout, and updateDepositLimit
 * and updateBreakPeriod call me to refetch the user.
 */
package app.session

import app.base.Formats
import app.captcha.CaptchaVerifier
import app.common.ApiResult
import app.common.PostalCodeService
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.common.SimpleResponse
import app.company.data.CompanyStorage
import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.QrCodeResponse
import albezo.com.albezo.data.user.User
import albezo.com.albezo.data.user.UserCpfInfo
import albezo.com.albezo.http.RequestError
import java.util.Date

class UserRepository(
        internal val api: RemoteApi,
        private val addressApi: PostalCodeService,
        val userStorage: UserSession,
        private val companyStorage: CompanyStorage
) : SafeApiRequest() {

    /**
     * Reads userState, while the update methods below patch userLiveData, so the two must stay in
     * step through setUser.
     */
    fun getUser(): User? = userStorage.userState.value

    /** A user is held in the session from login until logout or a 401. */
    val isLoggedIn: Boolean get() = getUser() != null

    /**
     * With no user, u?.type is null and null == AGENT is false, so both role checks return false
     * when logged out.
     */
    fun isAgent(): Boolean {
        val u = getUser()
        return u?.type == User.Type.AGENT
    }

    fun isClient(): Boolean {
        val u = getUser()
        return u?.type == User.Type.CLIENT
    }

    suspend fun me(): ApiResult<User> {
        val result = apiRequest { api.getCurrentUser() }
        when (result) {
            is ApiResult.Success -> {
                userStorage.setUser(result.data)
                Formats.diacriticsRegex
                Formats.selectedCurrency = result.data.currency
                companyStorage.zone = result.data.zone
            }
            is ApiResult.Failure -> {
                // Only an UNAUTHORIZED error ends the session; other failures leave the stored
                // user and its currency and zone as they were.
                if (result.error.type == RequestError.Type.UNAUTHORIZED_ERROR) {
                    userStorage.clear(invalidate = true)
                }
            }
        }
        return result
    }

    suspend fun updateUserCredits(): ApiResult<User>? {
        val u = getUser()
        // Returns null without a request when no user is held, or when the user is neither
        // credit-accountable nor a CLIENT; for example, a CLIENT always gets a request.
        if (u == null || (!u.isCreditAccountability() && u.type != User.Type.CLIENT)) return null
        // The server returns a partial User with these three fields, so they are merged into the
        // held user instead of replacing it, keeping all other fields.
        val result = apiRequest { api.getUserFields("credits,bonus_credits,goal") }
        when (result) {
            is ApiResult.Success -> {
                val updatedUser = result.data
                // If userLiveData holds no user, the three assignments are skipped and setUser
                // receives null.
                val currentUser = userStorage.userLiveData.value
                currentUser?.credits = updatedUser.credits
                currentUser?.bonusCredits = updatedUser.bonusCredits
                currentUser?.goal = updatedUser.goal
                userStorage.setUser(currentUser)
            }
            is ApiResult.Failure -> {
                if (result.error.type == RequestError.Type.UNAUTHORIZED_ERROR) {
                    userStorage.clear(invalidate = true)
                }
            }
        }
        return result
    }

    suspend fun activate2FA(password: String): ApiResult<QrCodeResponse> {
        val result = apiRequest { api.activateTwoFactor(password) }
        when (result) {
            is ApiResult.Success -> {
                val qrCode = result.data.qrCode
                // The qrCode string is stored as twoFactorAuth.secret on the held user, and
                // setUser republishes that same object; enable is not changed here but by the
                // two-string overload after a code is confirmed.
                userStorage.userLiveData.value?.twoFactorAuth?.secret = qrCode
                userStorage.setUser(userStorage.userLiveData.value)
            }
            is ApiResult.Failure -> {
            }
        }
        return result
    }

    suspend fun deactivate2FA(password: String, code: String): ApiResult<SimpleResponse> {
        val result = apiRequest { api.deactivateTwoFactor(password, code) }
        when (result) {
            is ApiResult.Success -> {
                // Works only when the held user has a twoFactorAuth object; otherwise setUser
                // republishes the user unchanged.
                userStorage.userLiveData.value?.twoFactorAuth?.enable = false
                userStorage.setUser(userStorage.userLiveData.value)
            }
            else -> {}
        }
        return result
    }

    suspend fun activate2FA(code: String, value: String): ApiResult<SimpleResponse> {
        val result = apiRequest { api.activateTwoFactorWithCode(code, value) }
        when (result) {
            is ApiResult.Success -> {
                userStorage.userLiveData.value?.twoFactorAuth?.enable = true
                userStorage.setUser(userStorage.userLiveData.value)
            }
            else -> {}
        }
        return result
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): ApiResult<SimpleResponse> {
        val result = apiRequest { api.changePassword(oldPassword, newPassword) }
        when (result) {
            is ApiResult.Success -> {
                // Success clears the session, so the caller must log in again with the new
                // password; failure leaves the session as it was.
                userStorage.clear(invalidate = true)
            }
            is ApiResult.Failure -> {
            }
        }
        return result
    }

    /** The registration data the server holds for [cpf], behind the captcha of [captchaType]. */
    suspend fun getUserInfoByCpf(token: String, captchaType: String, cpf: String?): ApiResult<UserCpfInfo> =
        apiRequest { userInfoByCpfCall(cpf.orEmpty(), captchaType, token) }

    suspend fun login(
            username: String,
            password: String,
            authCode: String?,
            captcha: String?,
            latitude: Double?,
            longitude: Double?
    ): ApiResult<User> {
        // The captcha type depends on whether CaptchaVerifier reports GMS as available, and
        // registerClient uses the same rule.
        val captchaType = if (CaptchaVerifier.gmsAvailable) "MOBILE_ENTERPRISE" else "HCAPTCHA"
        val result = apiRequest { api.login(username, password, authCode, captchaType, captcha, latitude, longitude) }
        when (result) {
            is ApiResult.Success -> {
                val user = result.data
                // Used as an expression with no else branch, this when must cover every User.Type,
                // so adding a type breaks compilation until it is sorted into one group.
                val allowed = when (user.type) {
                    User.Type.MASTER,
                    User.Type.ADMIN,
                    User.Type.AGENT,
                    User.Type.CLIENT -> true
                    User.Type.MANAGER,
                    User.Type.SUPERVISOR,
                    User.Type.EVENTS_ADMIN -> false
                }
                // A disallowed type returns a Failure carrying only the code, before any token or
                // user is stored; unlike the Failure branch below, it does not clear the session.
                if (!allowed) {
                    val err = RequestError.Msg.USER_TYPE_NOT_ALLOWED_TO_USE_APP
                    val error = RequestError()
                    error.code = err.code
                    return ApiResult.Failure(error)
                }
                Formats.diacriticsRegex
                Formats.selectedCurrency = result.data.currency
                companyStorage.zone = result.data.zone
                // The token comes from the Authorization response header and is written both to
                // preferences under "token" and to userStorage.token; without the header, the
                // earlier token stays.
                val token = result.headers?.get("Authorization")
                if (token != null) {
                    userStorage.preferences.putString("token", token)
                    userStorage.token = token
                }
                userStorage.setUser(result.data)
            }
            is ApiResult.Failure -> {
                // Any failed login clears the session with invalidate = true.
                userStorage.clear(invalidate = true)
            }
        }
        return result
    }

    suspend fun logout(): ApiResult<SimpleResponse> {
        // The local session is cleared before the server call, and the token and zone are reset
        // after it whatever the result, so local logout happens even when the returned result is a
        // Failure.
        userStorage.clear(invalidate = false)
        val result = apiRequest { api.logout() }
        userStorage.token = null
        companyStorage.zone = null

        return result
    }

    /**
     * Stores the token and user the same way as login, but has no user-type check, sets no
     * currency or zone, and leaves the session alone on failure.
     */
    suspend fun registerClient(user: User, captcha: String): ApiResult<User> {
        val captchaType = if (CaptchaVerifier.gmsAvailable) "MOBILE_ENTERPRISE" else "HCAPTCHA"
        val result = apiRequest { api.registerUser(user, captchaType, captcha) }
        when (result) {
            is ApiResult.Success -> {
                val token = result.headers?.get("Authorization")
                if (token != null) {
                    userStorage.preferences.putString("token", token)
                    userStorage.token = token
                }
                userStorage.setUser(result.data)
            }
            else -> {}
        }
        return result
    }

    suspend fun selfExclusion(token: String): ApiResult<SimpleResponse> {
        val result = apiRequest { api.setSelfExclusion(token, true) }
        when (result) {
            is ApiResult.Success -> {
                // The method returns the self-exclusion result, not the logout result; a second
                // clear with invalidate = true runs only when logout succeeds.
                val logoutResponse = logout()
                when (logoutResponse) {
                    is ApiResult.Success -> {
                        userStorage.clear(invalidate = true)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return result
    }

    suspend fun updateDepositLimit(user: User): ApiResult<User> {
        val result = apiRequest { api.updateUser(user) }
        when (result) {
            is ApiResult.Success -> {
                // me already stores the fetched user on success, so the setUser below repeats it;
                // the caller gets the updateUser result either way.
                val fetchResult = me()
                when (fetchResult) {
                    is ApiResult.Success -> {
                        userStorage.setUser(fetchResult.data)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return result
    }

    suspend fun updateBreakPeriod(
            token: String,
            startDate: Date?,
            endDate: Date?,
            periodType: Int
    ): ApiResult<SimpleResponse> {
        val updateResponse = apiRequest {
            // The repository itself is passed to breakPeriodResultCall together with the dates and
            // periodType.
            breakPeriodResultCall(this, token, startDate, endDate, periodType)
        }

        when (updateResponse) {
            is ApiResult.Success -> {
                val fetchResponse = me()
                when (fetchResponse) {
                    is ApiResult.Success -> {
                        // Only the break-period start and end dates are copied onto the held user;
                        // if it has no selfManagement or breakPeriod, the copies are skipped.
                        userStorage.userLiveData.value?.selfManagement?.breakPeriod?.startDate = fetchResponse.data.selfManagement?.breakPeriod?.startDate
                        userStorage.userLiveData.value?.selfManagement?.breakPeriod?.endDate = fetchResponse.data.selfManagement?.breakPeriod?.endDate
                        userStorage.setUser(userStorage.userLiveData.value)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return updateResponse
    }

    suspend fun updateClient(user: User): ApiResult<User> {
        val result = apiRequest { api.updateUser(user) }
        when (result) {
            is ApiResult.Success -> {
                // The server's reply is stored as is, with no refetch through me as in
                // updateDepositLimit.
                userStorage.setUser(result.data)
            }
            else -> {}
        }
        return result
    }

    suspend fun loadAddress(cep: String): Address? {
        val result = apiRequest { addressApi.fetchAddress(cep) }
        when (result) {
            is ApiResult.Success -> {
                val json = result.data
                try {
                    // A reply with an "erro" key gives null. For any other reply, each listed
                    // field must be present as a string, because a missing key or JSON null makes
                    // asString throw, and the catch then yields null.
                    if (!json.has("erro")) {
                        val city = json.get("localidade").asString
                        val street = json.get("logradouro").asString
                        val neighborhood = json.get("bairro").asString
                        val state = json.get("uf").asString
                        val complement = json.get("complemento").asString
                        // The number field is always an empty string, and the cep is the one
                        // passed in, not one read from the reply.
                        return Address(cep, street, "", neighborhood, city, state, complement = complement)
                    }
                } catch (e: Exception) {
                }
            }
            is ApiResult.Failure -> {
            }
        }
        // Reached for an "erro" reply, any exception while reading fields, or a failed request.
        return null
    }
}
