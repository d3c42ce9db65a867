/*
 * Retrofit interface whose suspend call GETs /ws/{cep}/json and returns the raw HTTP response with
 * a Gson JsonObject body.
 */
package app.common

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PostalCodeService {
    @GET("/ws/{cep}/json")
    suspend fun fetchAddress(@Path("cep") cep: String): Response<JsonObject>
}
