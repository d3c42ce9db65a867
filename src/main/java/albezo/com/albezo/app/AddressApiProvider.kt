/*
 * Builds the PostalCodeService HTTP client for injection: invoke takes the Context from the scope
 * and hands it to createAddressApi. That method assembles Retrofit with Gson conversion and an
 * OkHttp client capped at 30 seconds, and makes a new client and Retrofit instance on every call.
 */
package albezo.com.albezo.app

import albezo.com.albezo.brbet.R
import android.content.Context
import app.common.PostalCodeService
import app.common.ViaCepOriginInterceptor
import com.google.gson.GsonBuilder
import org.kodein.di.instance
import okhttp3.OkHttpClient
import org.kodein.di.DirectDI
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AddressApiProvider : Function1<DirectDI, PostalCodeService> {
    override fun invoke(scope: DirectDI): PostalCodeService {
        return createAddressApi(scope.instance<Context>())
    }

    /**
     * The base URL is the url_viacep setting; the rest depends only on the constants below.
     */
    fun createAddressApi(context: Context): PostalCodeService {
        val builder = Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_viacep))
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        // Retrofit consults converter factories in the order added, and this Gson reads and writes
        // only fields marked @Expose.
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.addConverterFactory(GsonConverterFactory.create())
        val client = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .callTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(ViaCepOriginInterceptor())
            .build()
        // Without this, build() would fall back to a default OkHttpClient lacking these timeouts
        // and the interceptor.
        builder.client(client)
        val retrofit = builder.build()
        return retrofit.create(PostalCodeService::class.java)
    }
}
