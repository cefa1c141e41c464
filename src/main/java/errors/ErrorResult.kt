package errors

/** A failure as the app shows it: the HTTP status, when there was one, and a message. */
sealed class ErrorResult {
    data class ErrorInfo(val code: Int?, val message: String) : ErrorResult()
}
