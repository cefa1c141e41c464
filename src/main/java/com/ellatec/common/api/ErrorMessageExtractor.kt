package com.ellatec.common.api

/** Reads the message a server put into an error response's body. */
interface ErrorMessageExtractor {
    fun extract(responseBody: String): String
}
