/*
 * Builds the GoogleMapsApi Retrofit client for injection: invoke resolves the Context from the
 * scope and calls createGoogleMapsApi. That method sets the fixed googleapis host, Gson conversion
 * and an OkHttp client with 30-second limits and GoogleApisOriginInterceptor.
 */
package albezo.com.albezo.app

import android.content.Context
import app.common.GoogleApisOriginInterceptor
import api.GoogleMapsApi
import com.google.gson.GsonBuilder
import org.kodein.di.instance
import okhttp3.OkHttpClient
import org.kodein.di.DirectDI
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object GoogleMapsApiProvider : Function1<DirectDI, GoogleMapsApi> {
    override fun invoke(scope: DirectDI): GoogleMapsApi {
        return createGoogleMapsApi(scope.instance<Context>())
    }

    fun createGoogleMapsApi(context: Context): GoogleMapsApi {
        val builder = Retrofit.Builder()
            .baseUrl("https://www.googleapis.com")
        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.addConverterFactory(GsonConverterFactory.create())
        // callTimeout caps the whole call at 30 seconds, from connecting through reading the
        // response body, while the other three bound each single phase.
        val client = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .callTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(GoogleApisOriginInterceptor())
            .build()
        builder.client(client)
        val retrofit = builder.build()
        return retrofit.create(GoogleMapsApi::class.java)
    }
}
