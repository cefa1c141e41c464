package result

/** A result that is either a success with its data or a failure with its error. */
sealed class Either<out S, out E>

data class Success<out S>(val data: S) : Either<S, Nothing>() {
    val value: S get() = data
}

data class Failure<out E>(val error: E) : Either<Nothing, E>() {
    val value: E get() = error
}
