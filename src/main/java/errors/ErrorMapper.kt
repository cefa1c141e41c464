package errors

import com.ellatec.common.api.Error
import com.ellatec.common.domain.mapper.DomainException

/** Turns the network layer's errors into [ErrorResult]s, and any failure into a message to show. */
open class ErrorMapper {
    fun map(error: Error): ErrorResult = when (error) {
        is Error.HttpError -> ErrorResult.ErrorInfo(error.code, error.message)
        is Error.NetworkError -> ErrorResult.ErrorInfo(null, error.throwable.message ?: error.throwable.toString())
        is Error.UnknownError -> ErrorResult.ErrorInfo(null, error.throwable.message ?: error.throwable.toString())
    }

    fun map(throwable: Throwable): String =
        ((throwable as? DomainException)?.error as? ErrorResult.ErrorInfo)?.message
            ?: throwable.message ?: throwable.toString()
}
