package app.register

/**
 * Outcome of a save asked by a registration or profile step, published through
 * ClientProfileViewModel.requestResult so the host screen can react to it.
 */
sealed class RequestResult {
    /** The data was saved. */
    object Success : RequestResult()

    /** The save was refused or could not be sent. */
    object Failed : RequestResult()
}
