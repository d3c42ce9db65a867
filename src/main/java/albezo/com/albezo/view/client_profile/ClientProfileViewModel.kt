/*
 * Holds the client's profile form for registering a new client or editing an existing one. It
 * reads country, state and bank lists from bundled JSON resources once per instance, looks up
 * addresses by zipcode and CPF details through UserRepository, and sends the form to register or
 * update it. Most required-field flags are getters that read both the company's client config and
 * the current mode on every call, so set mode before reading them. Results come back through
 * LiveData values set on the main thread. The members near the end expose the same state under the
 * names the register step fragments use.
 */
package albezo.com.albezo.view.client_profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.Company
import albezo.com.albezo.data.user.Address
import albezo.com.albezo.data.user.Bank
import albezo.com.albezo.data.user.CountryInfo
import albezo.com.albezo.data.user.Currency
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.StateInfo
import albezo.com.albezo.data.user.User
import albezo.com.albezo.data.user.UserCpfInfo
import albezo.com.albezo.services.LocationService
import app.captcha.CaptchaVerifier
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.common.ApiResult
import app.common.RequestErrorMessages
import app.company.data.CompanyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.UserRepository
import app.register.RequestResult
import java.util.Locale
import java.util.Scanner

class ClientProfileViewModel(
    application: Application,
    val userRepository: UserRepository,
    private val companyRepository: CompanyRepository
) : AndroidViewModel(application) {
    // Lists
    val states = arrayListOf<StateInfo>()
    /**
     * Nothing in this class adds to this list.
     */
    val documentTypes = arrayListOf<DocumentType>()
    val countries = arrayListOf<CountryInfo>()
    val currencies = arrayListOf<Currency>()
    val banks = arrayListOf<Bank>()
    /**
     * Used by loadFirstAddress when the form itself has no zipcode.
     */
    var cep = ""

    // Modos
    var mode = ProfileMode.REGISTER

    /**
     * The form being filled in. In register mode loadCurrentUser replaces it with a fresh empty
     * User.
     */
    val currentUser = MutableLiveData<User>().apply {
        value = User()
    }

    /**
     * In any mode other than REGISTER, registerOrUpdateUser sends this value, not currentUser.
     */
    val originalUser = MutableLiveData<User>().apply {
        value = User()
    }

    val loading = MutableLiveData<Boolean>()

    val registerResult = MutableLiveData<ApiResult<User>>()
    val addressResult = MutableLiveData<Address>()
    /**
     * Runs the lookup on the IO dispatcher and hands the result to the main thread, because
     * LiveData.value may only be set there.
     */
    fun loadAddressFromCep(cep: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val address = userRepository.loadAddress(cep)
            withContext(Dispatchers.Main) {
                addressResult.value = address
            }
        }
    }

    // Required
    val genderRequired: Boolean =
        companyRepository.clientConfig?.requiredFields?.gender == true
    /**
     * These flags are computed on each read, so they follow the current mode value.
     */
    val addressRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.address == true
                && mode == ProfileMode.REGISTER
    /**
     * Like addressRequired, this is true only when the config field is explicitly true and the
     * mode is REGISTER.
     */
    val bankInfoRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.bankInfo == true
                && mode == ProfileMode.REGISTER
    val pixRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.pix == true
                && mode == ProfileMode.REGISTER
    val mandatoryContactRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.mandatoryContact == true
                && mode == ProfileMode.REGISTER
    val currencyRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.currency == true
                && mode == ProfileMode.REGISTER
    val affiliateUsernameRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.affiliateUsername == true
                && mode == ProfileMode.REGISTER
    /**
     * Uses != false, so it counts as required when the config or the field is missing. For
     * example, a null clientConfig gives null != false, which is true, so in REGISTER mode the
     * result is true.
     */
    val documentRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.document != false
                && mode == ProfileMode.REGISTER

    /**
     * Same default as documentRequired: required unless the config explicitly says false.
     */
    val usernameRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.username != false
                && mode == ProfileMode.REGISTER

    /**
     * Read once at construction, unlike the getters above, so later config changes are not seen.
     */
    val cpfApiEnabled = companyRepository.getCompanyInfo()?.company?.cpfApi == true

    /**
     * On success cpfInfo gets the data; on Failure cpfStatusCode gets a string resource id for the
     * error.
     */
    fun fetchUserCpfInfo(cpf: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // captchaToken must already hold a value, otherwise !! throws inside the coroutine.
            val token = captchaToken.value!!
            // The captcha type sent depends on whether CaptchaVerifier reports Google Play
            // services as available.
            val captchaType = if (CaptchaVerifier.gmsAvailable) "MOBILE_ENTERPRISE" else "HCAPTCHA"
            val response = userRepository.getUserInfoByCpf(token, captchaType, cpf)
            if (response is ApiResult.Success) {
                CoroutineScope(Dispatchers.Default).launch {
                    withContext(Dispatchers.Main) {
                        cpfInfo.value = response.data
                    }
                }
            } else if (response is ApiResult.Failure) {
                CoroutineScope(Dispatchers.Default).launch {
                    withContext(Dispatchers.Main) {
                        cpfStatusCode.value =
                            RequestErrorMessages.getTypeMessageResId(response.error)
                    }
                }
            }
        }
    }

    /**
     * Read through hasCpfInfo by the register steps.
     */
    val cpfInfo = MutableLiveData<UserCpfInfo>()
    val cpfStatusCode = MutableLiveData<Int>()
    val captchaToken = MutableLiveData<String>()

    /**
     * Copied onto the form by registerOrUpdateUser just before it is sent.
     */
    var locationProvider: LocationService.Coordinates? = null

    /**
     * REGISTER gives an empty form, EDIT takes the stored user, and any other mode fetches the
     * user from the server.
     */
    fun loadCurrentUser() {
        if (mode == ProfileMode.REGISTER) {
            currentUser.value = User()
        } else if (mode == ProfileMode.EDIT) {
            currentUser.value = userRepository.getUser()
        } else {
            // Cleared again after either outcome of me().
            loading.value = true
            CoroutineScope(Dispatchers.Main).launch {
                val result = userRepository.me()
                when (result) {
                    is ApiResult.Success -> {
                        currentUser.value = result.data
                    }
                    is ApiResult.Failure -> {
                        withContext(Dispatchers.Main) {
                            // A null form makes registerOrUpdateUser and saveUser skip sending.
                            currentUser.value = null
                        }
                    }
                }
                loading.value = false
            }
        }
    }

    /**
     * The isEmpty guard means the resource is parsed only on the first call for this instance.
     */
    fun loadCountries() {
        if (countries.isEmpty()) {
            // Chosen by language. For example, "fr" falls to else and loads the Portuguese list.
            val fileName = when (Locale.getDefault().language) {
                "en" -> R.raw.countries_en
                "es" -> R.raw.countries_es
                else -> R.raw.countries_pt
            }
            val inputStream = getApplication<Application>().resources.openRawResource(fileName)
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty resource gives "".
            val json = Scanner(inputStream).useDelimiter("\\A").run {
                if (hasNext()) next() else ""
            }
            val listType = object : TypeToken<ArrayList<CountryInfo>>() {}.type
            val countriesList = Gson().fromJson<ArrayList<CountryInfo>>(json, listType)
            countries.addAll(countriesList)
        }
    }

    /**
     * Same pattern as loadCountries, but there is a single file whatever the locale.
     */
    fun loadStates() {
        if (states.isEmpty()) {
            val inputStream = getApplication<Application>().resources.openRawResource(R.raw.states_json)

            val json = Scanner(inputStream).useDelimiter("\\A").run {
                if (hasNext()) next() else ""
            }

            val listType = object : TypeToken<ArrayList<StateInfo>>() {}.type

            val statesList = Gson().fromJson<ArrayList<StateInfo>>(json, listType)
            states.addAll(statesList)
        }
    }

    fun loadBanks() {
        if (banks.isEmpty()) {
            val inputStream = getApplication<Application>().resources.openRawResource(R.raw.banks)
            val json = Scanner(inputStream).useDelimiter("\\A").run {
                if (hasNext()) {
                    next()
                } else {
                    ""
                }
            }
            val listType = object : TypeToken<ArrayList<Bank>>() {}.type
            val banksList = Gson().fromJson<ArrayList<Bank>>(json, listType)
            banks.addAll(banksList)
        }
    }

    /**
     * Loads the banks first if needed. Matching ignores case, so "abc" finds a bank whose code is
     * "ABC". Returns null when nothing matches.
     */
    fun findBank(bankCode: String): Bank? {
        loadBanks()
        return banks.find {
            it?.code.equals(bankCode, ignoreCase = true)
        }
    }

    fun registerOrUpdateUser(captcha: String?) {
        // With no form, returns without setting loading or registerResult.
        val userForm = currentUser.value ?: return
        userForm.updateLocation(locationProvider)
        loading.value = true
        CoroutineScope(Dispatchers.Main).launch {
            var response: ApiResult<User>? = null
            if (mode == ProfileMode.REGISTER) {
                // A null captcha is sent as "".
                response = userRepository.registerClient(userForm, captcha.orEmpty())
            } else {
                // If originalUser is null, response stays null and registerResult gets null.
                originalUser.value?.let { response = userRepository.updateClient(it) }
            }
            withContext(Dispatchers.Main) {
                registerResult.value = response
            }
        }
    }

    fun getVerificationTarget(): String? {
        val method = companyRepository.getCompanyInfo()?.company?.registration?.confirmation?.method
        // SMS selects the contact. Any other method, or missing company info, selects the email.
        return if (method == Company.Registration.Confirmation.SendCodeMethod.SMS) {
            currentUser.value?.contact
        } else {
            currentUser.value?.email
        }
    }

    /**
     * False when there is no company info.
     */
    fun isLocationRestricted(): Boolean =
        companyRepository.getCompanyInfo()?.company?.hasLocationRestriction() == true

    // The register step fragments (app/register) read these members under the names below.
    val user get() = currentUser
    val usernameEnabled get() = usernameRequired
    val phoneRequired get() = mandatoryContactRequired
    val bankInfoEnabled get() = bankInfoRequired
    val pixEnabled get() = pixRequired
    val affiliateEnabled get() = affiliateUsernameRequired
    /**
     * Computed on each read, so it follows cpfInfo.
     */
    val hasCpfInfo get() = cpfInfo.value != null
    // The CPF typed or known at the first register step; the later steps read it.
    val cpf = MutableLiveData<String>()
    /**
     * Property delegation: reading or writing location reads or writes locationProvider itself.
     */
    var location by ::locationProvider
    var passwordConfirmation = ""
    fun isCpfApiEnabled() = cpfApiEnabled
    fun isLocationRequired() = isLocationRestricted()
    /**
     * With the default null captcha, registerClient receives "".
     */
    fun register(captcha: String? = null) = registerOrUpdateUser(captcha)

    /**
     * Returns a new ClientProfileViewModel for any requested class, through an unchecked cast to
     * T.
     */
    class Factory(
        application: AlbeZoApp,
        private val userRepository: UserRepository,
        private val companyRepository: CompanyRepository
    ) : ViewModelProvider.Factory {
        // Kept as Application because that is the type the view model constructor takes.
        private val application: Application = application

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ClientProfileViewModel(
                application, userRepository, companyRepository
            ) as T
        }
    }

    // Where the registration code is sent (e-mail or phone), never null for the code dialog.
    @get:JvmName("verificationTargetText")
    val verificationTarget: String
        get() = getVerificationTarget().orEmpty()

    // Like the flags above: required only when the company config asks for it, in register mode.
    val mothernameRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.mothername == true
                && mode == ProfileMode.REGISTER
    /**
     * Like the flags above: true only when the config asks for it and the mode is REGISTER.
     */
    val birthDateRequired: Boolean get() =
        companyRepository.clientConfig?.requiredFields?.birthDate == true
                && mode == ProfileMode.REGISTER

    /** Looks up the address of the zipcode already known for the user (form or cep), if any. */
    fun loadFirstAddress() {
        // A blank value counts as missing. For example, a form zipcode of "  " with cep "01001000"
        // looks up "01001000". If both are blank, nothing is requested.
        val zipcode = currentUser.value?.address?.zipcode?.takeIf { it.isNotBlank() }
            ?: cep.takeIf { it.isNotBlank() }
            ?: return
        loadAddressFromCep(zipcode)
    }

    /** Outcome of the last saveUser call; null until one has answered. */
    val requestResult = MutableLiveData<RequestResult>()

    /** True when editing an existing client's profile rather than registering a new one. */
    val isProfile: Boolean
        get() = mode != ProfileMode.REGISTER

    /**
     * Whether the bank and Pix sections of the form may be sent: a required bank section needs
     * bank, agency and account; a required Pix section needs a type and a key. A section that is
     * not required always passes.
     */
    fun validateBankInfo(): Boolean {
        // Without a form, validation fails.
        val user = currentUser.value ?: return false
        if (bankInfoRequired) {
            // A required bank section with no bankInfo object fails before the individual fields
            // are checked.
            val bankInfo = user.bankInfo ?: return false
            if (bankInfo.bank.isNullOrBlank() || bankInfo.agency.isNullOrBlank() || bankInfo.account.isNullOrBlank()) {
                return false
            }
        }
        if (pixRequired) {
            val pix = user.pix ?: return false
            // The Pix type only needs to be non-null, while the key must also be non-blank.
            if (pix.type == null || pix.key.isNullOrBlank()) return false
        }
        return true
    }

    /**
     * Keeps what the user entered. While registering, the whole form is sent at the last step, so
     * [success] runs at once; on a profile the user is sent with updateClient and [success] or
     * [failed] runs on the main thread with the answer.
     */
    fun saveUser(success: () -> Unit, failed: () -> Unit) {
        // Register mode never calls the server here.
        if (!isProfile) {
            success()
            return
        }
        // No form means failed runs at once, on the caller's thread.
        val user = currentUser.value ?: return failed()
        CoroutineScope(Dispatchers.Main).launch {
            // The coroutine runs on Main, so both callbacks run on the main thread. requestResult
            // is set only on success, so a failure leaves its earlier value.
            if (userRepository.updateClient(user) is ApiResult.Success) {
                requestResult.value = RequestResult.Success
                success()
            } else {
                failed()
            }
        }
    }
}
