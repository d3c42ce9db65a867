package app.session

/**
 * Passes the cpf and the captcha type and token straight to the API lookup.
 */
internal suspend fun UserRepository.userInfoByCpfCall(
    cpf: String,
    recType: String?,
    recToken: String?
) = api.getUserCpfInfo(cpf, recType, recToken)
