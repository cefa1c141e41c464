package com.ellatec.common.api.auth

/** The scheme of an Authorization header, as written on the wire. */
enum class ApiAuthorizationType(val rawType: String) {
    BEARER("Bearer");

    companion object {
        fun forRawType(rawType: String): ApiAuthorizationType = entries.first { it.rawType == rawType }
    }
}
