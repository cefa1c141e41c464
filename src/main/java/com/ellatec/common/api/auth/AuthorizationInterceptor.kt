/*
 * Adds a bearer Authorization header and a sessionId header to each request passing through this
 * OkHttp interceptor. Both values are read from AppService's cached flows, and the Authorization
 * value is formatted through Authorizer.
 */
package com.ellatec.common.api.auth

import app.cache.AppService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(
    private val cacheDataSource: AppService,
    private val authorizer: Authorizer,
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling thread while the cached credentials are read.
        return runBlocking {
            val authHeader = authorizer.buildAuthorizationHeader(
                type = ApiAuthorizationType.BEARER,
                token = getAccessToken()
            )

            val request = chain.request()
                .newBuilder()
                .addHeader("Authorization", authHeader)
                .addHeader("sessionId", getSessionId())
                .build()
            chain.proceed(request)
        }
    }

    private suspend fun getAccessToken(): String {
        // first() suspends until the flow emits once, so a request waits here until a value is
        // available.
        return cacheDataSource.readAccessToken().first()
    }

    private suspend fun getSessionId(): String {
        return cacheDataSource.readSessionId().first()
    }

}
