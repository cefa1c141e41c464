/*
 * Parses an authorization header of the form scheme, space, token into an AuthHeaderParsingResult.
 */
package com.ellatec.common.api.auth

class AuthHeaderParser {

    fun parse(header: String): AuthHeaderParsingResult? {
        val splits = header.split(SEPARATOR)
        // Exactly one space is required: a header with no space, or with any second space, returns
        // null.
        if (splits.size != 2) return null
        val type = splits[0]
        val token = splits[1]

        return AuthHeaderParsingResult(
            type = ApiAuthorizationType.forRawType(type),
            token = token
        )
    }

    private companion object {
        const val SEPARATOR = ' '
    }
}
