/*
 * Dagger module that provides the shared networking pieces. These are a lenient Json
 * configuration, a logging interceptor whose level depends on the build type, the authorization
 * interceptor, an OkHttpClient, and the call adapter factory that turns error bodies into
 * messages.
 */
package com.ellatec.common.api

import app.cache.AppService
import com.ellatec.callrecorder.BuildConfig
import com.ellatec.common.api.auth.AuthorizationInterceptor
import com.ellatec.common.api.auth.Authorizer
import com.ellatec.common.api.calladapter.ApiResultCallAdapterFactory
import dagger.Module
import dagger.Provides
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
object CommonsModule {

    @Provides
    fun provideJson(): Json = Json {
        // Extra fields from the server are skipped instead of failing decoding. Coercion turns a
        // null or an unknown enum value into the property's default when the property is non-null
        // and has one.
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Debug builds log full request and response bodies.
            level = HttpLoggingInterceptor.Level.BODY
            // A release build logs nothing.
            if (!BuildConfig.DEBUG) level = HttpLoggingInterceptor.Level.NONE
        }
    }

    @Provides
    fun provideAuthorizationInterceptor(
        cacheDataSource: AppService,
        authorizer: Authorizer
    ) = AuthorizationInterceptor(cacheDataSource, authorizer)

    @Provides
    fun provideOkHttpClient(
        httpLoggingInterceptor: dagger.Lazy<HttpLoggingInterceptor>
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor.get())
            .build()
    }

    @Provides
    fun provideApiResultCallAdapterFactory(
        errorMessageExtractor: ErrorMessageExtractor
    ): ApiResultCallAdapterFactory {
        return ApiResultCallAdapterFactory(errorMessageExtractor)
    }
}
