package coil.request

/** An exception that's thrown when a [ImageRequest] is executed with a null [ImageRequest.data]. */
internal class NullRequestDataException : RuntimeException("The request's data is null.")
