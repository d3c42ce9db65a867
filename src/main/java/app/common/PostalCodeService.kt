package app.common

import com.google.gson.JsonObject
import sj.k0_2
import uj.f_2
import uj.s_2

interface PostalCodeService {
    /**
     * The path segment is filled from the cep argument.
     */
    @f_2("/ws/{cep}/json")
    suspend fun fetchAddress(@s_2("cep") cep: String): k0_2<JsonObject>
}
