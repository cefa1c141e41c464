package com.ellatec.common.api.auth

import app.cache.AppService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401, retries once with the stored access token when it differs from the one the request
 * sent (another request refreshed it meanwhile); otherwise gives up.
 */
class CommonAuthenticator(
    private val cacheDataSource: AppService,
    private val authHeaderParser: AuthHeaderParser,
    private val authorizer: Authorizer,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val sent = response.request.header("Authorization")?.let { authHeaderParser.parse(it) }?.token.orEmpty()
        val stored = runBlocking { cacheDataSource.readAccessToken().first() }
        if (stored == sent) return null
        return response.request.newBuilder()
            .header("Authorization", authorizer.buildAuthorizationHeader(ApiAuthorizationType.BEARER, stored))
            .build()
    }
}
