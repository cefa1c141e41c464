/*
 * Joins the scheme's rawType and the token with a single space, which is the shape
 * AuthHeaderParser splits.
 */
package com.ellatec.common.api.auth

class Authorizer {

    fun buildAuthorizationHeader(type: ApiAuthorizationType, token: String): String =
        "${type.rawType} $token"

}
