package util

import errors.ErrorMapper

/** The message of a failure, as [ErrorMapper] gives it. */
class ErrorFormatter(private val mapper: ErrorMapper = ErrorMapper()) {
    fun format(throwable: Throwable) = mapper.map(throwable)
}
