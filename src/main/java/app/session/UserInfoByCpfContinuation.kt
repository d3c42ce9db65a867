package app.session

/**
 * Passes the token, cpf and password straight to the API lookup.
 */
internal suspend fun UserRepository.userInfoByCpfCall(
    token: String,
    cpf: String,
    password: String
) = api.getUserByCpf(token, cpf, password)
