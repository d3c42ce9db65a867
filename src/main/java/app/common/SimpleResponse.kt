package app.common

/**
 * Both fields default, so a response without them still deserializes.
 */
data class SimpleResponse(
    val code: Int = 0,
    val message: String? = null
)
