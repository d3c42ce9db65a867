/*
 * Converts a User into the Gson JsonObject sent for it, using snake_case keys. Name, password,
 * cpf, birth_date, the two accept flags, type and a fixed source are always written, while most
 * optional text fields are written only when non-null and non-empty. Address, bank details and pix
 * each become a nested object that is attached only if at least one of its fields was added.
 */
package app.user.json

import app.base.Formats.FormatUtils
import albezo.com.albezo.data.user.User
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UserJsonSerializer : JsonSerializer<User?> {
    override fun serialize(user: User?, type: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        // A null user yields an empty object rather than JsonNull.
        if (user == null) return json

        json.addProperty("name", user.name)
        if (user.username != null && user.username.length != 0)
            json.addProperty("username", user.username)
        // The same password fills both keys, so the confirmation always matches.
        json.addProperty("password", user.password)
        json.addProperty("confirm_password", user.password)
        json.addProperty("cpf", user.cpf)
        // A null birth date is added as JSON null; otherwise it is formatted as year-month-day
        // with four, two and two digits.
        json.addProperty(
            "birth_date",
            if (user.birthDate == null) null else FormatUtils.formatDateWith(user.birthDate!!, "yyyy-MM-dd")
        )
        if (user.email != null && user.email!!.isNotEmpty())
            json.addProperty("email", user.email)
        if (user.contactCountryCode.isNotEmpty())
            json.addProperty("contact_country_code", user.contactCountryCode)
        if (user.contact.isNotEmpty())
            json.addProperty("contact", user.contact)
        if (user.promotion != null && user.promotion!!.isNotEmpty())
            json.addProperty("promotion_type", user.promotion)
        // Unlike the neighbouring fields, an empty affiliate is still written; only null is
        // skipped.
        if (user.affiliate != null)
            json.addProperty("affiliate_username", user.affiliate)
        if (user.gender != null && user.gender.toString().isNotEmpty())
            json.addProperty("gender", user.gender.toString())
        // The explicit JsonNull keeps the key present with a null value when the flag is unset.
        json.add(
            "accept_terms",
            if (user.acceptTerms == null) JsonNull.INSTANCE else JsonPrimitive(user.acceptTerms)
        )
        json.add(
            "accept_notifications",
            if (user.acceptNotifications == null) JsonNull.INSTANCE else JsonPrimitive(user.acceptNotifications)
        )
        json.addProperty("type", user.type.toString())
        // Always the constant MOBILE, whatever the user holds.
        json.addProperty("source", "MOBILE")

        if (user.document != null && user.document!!.isNotEmpty())
            json.addProperty("document", user.document)
        if (user.documentType != null)
            json.addProperty(
                "document_type",
                user.documentType
                    .toString()
            )
        if (user.currency != null)
            json.addProperty("currency", user.currency.toString())

        if (user.address != null) {
            val jsonAddress = JsonObject()
            if (user.address!!.city.isNotEmpty())
                jsonAddress.addProperty("city", user.address!!.city)
            if (user.address!!.country.isNotEmpty())
                jsonAddress.addProperty("country", user.address!!.country)
            if (user.address!!.neighborhood.isNotEmpty())
                jsonAddress.addProperty("neighborhood", user.address!!.neighborhood)
            if (user.address!!.number.isNotEmpty())
                jsonAddress.addProperty("number", user.address!!.number)
            if (user.address!!.state.isNotEmpty())
                jsonAddress.addProperty("state", user.address!!.state)
            if (user.address!!.street.isNotEmpty())
                jsonAddress.addProperty("street", user.address!!.street)
            if (user.address!!.zipcode.isNotEmpty())
                jsonAddress.addProperty("zipcode", user.address!!.zipcode)
            // An address whose fields are all empty adds no address key at all; the same rule
            // holds for bank_info and pix below.
            if (jsonAddress.size() > 0)
                json.add("address", jsonAddress)
        }

        if (user.bankInfo != null) {
            val jsonBankInfo = JsonObject()
            if (user.bankInfo!!.agency.isNotEmpty())
                jsonBankInfo.addProperty("agency", user.bankInfo!!.agency)
            if (user.bankInfo!!.account.isNotEmpty())
                jsonBankInfo.addProperty("account", user.bankInfo!!.account)
            if (user.bankInfo!!.bank.isNotEmpty())
                jsonBankInfo.addProperty("bank", user.bankInfo!!.bank)
            if (jsonBankInfo.size() > 0)
                json.add("bank_info", jsonBankInfo)
        }

        if (user.pix != null) {
            val pix = JsonObject()
            // The key is tested through its string form, so a key whose toString is empty is left
            // out.
            if (user.pix!!.key != null && user.pix!!.key.toString().isNotEmpty())
                pix.addProperty("key", user.pix!!.key)
            if (user.pix!!.type != null)
                pix.addProperty("type", user.pix!!.type.toString())
            if (pix.size() > 0)
                json.add("pix", pix)
        }

        // The confirmation code typed for a register or profile edit, and the self-management the
        // account settings set; a null one is left out.
        json.addProperty("code", user.code)
        // Handed to the context so that Gson's adapters for that type produce the nested value.
        json.add("self_management", context.serialize(user.selfManagement))

        return json
    }
}
