/*
 * Holds the scheme and token that AuthHeaderParser splits out of an authorization header.
 */
package com.ellatec.common.api.auth

data class AuthHeaderParsingResult(
    val type: ApiAuthorizationType,
    val token: String?
)
