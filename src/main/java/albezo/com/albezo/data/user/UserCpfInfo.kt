/*
 * Holds personal data keyed by Portuguese JSON names, which Gson maps onto English property names.
 * All fields are nullable, and address starts as an empty object.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class UserCpfInfo {
    @Expose
    @SerializedName("cpf")
    var cpf: String? = null

    @Expose
    @SerializedName("data_nascimento")
    var birthDate: String? = null

    @Expose
    @SerializedName("nome")
    var name: String? = null

    @Expose
    @SerializedName("sexo")
    var gender: GenderType? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("contato")
    var contact: String? = null

    /**
     * Reads either "address" or "endereco" from JSON but always writes "address".
     */
    @Expose
    @SerializedName(value = "address", alternate = ["endereco"])
    var address: Address? = Address()

    /**
     * Leaves out email, contact and address.
     */
    override fun toString(): String {
        return "UserCpfInfo(cpf=$cpf, birthDate=$birthDate, note=$name, gender=$gender)"
    }
}
