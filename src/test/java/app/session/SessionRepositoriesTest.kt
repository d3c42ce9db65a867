package app.session

import albezo.com.albezo.brbet.R
import albezo.com.albezo.http.RequestError
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.di.androidXModule
import app.di.networkModule
import android.os.Looper
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Jobs A1-A3 through the program's DI modules against the stand-in server of stubs/standin.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRepositoriesTest {
    private lateinit var server: StandInServer
    private lateinit var di: DI

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Walks up from the working directory until a folder holds stubs/standin/seed.json, so the
        // seed is found from any folder below that one.
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/standin/seed.json").exists()) dir = dir.parentFile
        // The server binds to the port in R.string.url_api, so the app's own HTTP client reaches
        // it without other setup.
        server = StandInServer(File(dir, "stubs/standin/seed.json").readText())
            .start(URI(app.getString(R.string.url_api)).port)
        // Only the androidX and network modules are imported, and they are enough to resolve the
        // three types these tests ask for.
        di = DI { import(androidXModule(app)); import(networkModule) }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loadsCompanyInfoAndStoresIt() = runBlocking {
        val companies = di.direct.instance<CompanyRepository>()
        val result = companies.loadCompanyInfo()
        assertTrue(result is ApiResult.Success)
        // The company is published to the app's LiveData on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Banca Teste", companies.getCompanyInfo()?.company?.friendlyName)
        // The raw JSON is also kept in the company storage's preferences under company_info.
        assertTrue(companies.companyStorage.preferences.getString("company_info").contains("Banca Teste"))
    }

    @Test
    fun logsInAndOut() = runBlocking {
        val users = di.direct.instance<UserRepository>()
        val session = di.direct.instance<UserSession>()
        // A wrong password returns a Failure with its message code and leaves no user stored.
        val wrong = users.login("cliente", "errada", "", "captcha", null, null)
        assertEquals(RequestError.Msg.WRONG_USERNAME_PASSWORD, (wrong as ApiResult.Failure).error.msg())
        assertNull(users.getUser())
        // Valid credentials of a supervisor are refused for the app, again with no user stored.
        val refused = users.login("supervisor", "super123", "", "captcha", null, null) as ApiResult.Failure
        assertEquals(RequestError.Msg.USER_TYPE_NOT_ALLOWED_TO_USE_APP, refused.error.msg())
        assertNull(users.getUser())

        assertTrue(users.login("cliente", "senha123", "", "captcha", null, null) is ApiResult.Success)
        assertEquals("cliente", users.getUser()?.username)
        // me fetches the logged-in client, and the seed gives it 100 credits.
        assertEquals(100.0, (users.me() as ApiResult.Success).data.credits.toDouble(), 0.0)

        assertTrue(users.logout() is ApiResult.Success)
        // The session is cleared with postValue, on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // Once the looper has run, the token and the user are both gone, and me then fails as
        // unauthorized.
        assertNull(session.token)
        assertNull(users.getUser())
        val after = users.me() as ApiResult.Failure
        assertEquals(RequestError.Type.UNAUTHORIZED_ERROR, after.error.type)
    }
}
