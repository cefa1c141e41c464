/*
 * Failure kinds: transport, HTTP status with message, or anything else.
 */
package com.ellatec.common.api

sealed class Error {
    data class NetworkError(val throwable: Throwable) : Error()
    data class HttpError(val code: Int, val message: String) : Error()
    data class UnknownError(val throwable: Throwable) : Error()
}
