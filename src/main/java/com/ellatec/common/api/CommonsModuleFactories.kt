/*
 * Static holders, one per CommonsModule provider, each forwarding its arguments to the
 * CommonsModule method of the same name and returning its result unchanged.
 */
package com.ellatec.common.api

import app.cache.AppService
import com.ellatec.common.api.auth.Authorizer
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor

// The factory holders through which the component calls CommonsModule.

object CommonsModule_ProvideJsonFactory {
    fun provideJson() = CommonsModule.provideJson()
}

object CommonsModule_ProvideHttpLoggingInterceptorFactory {
    fun provideHttpLoggingInterceptor() = CommonsModule.provideHttpLoggingInterceptor()
}

object CommonsModule_ProvideAuthorizationInterceptorFactory {
    /**
     * Both dependencies are passed through as received; this holder creates nothing itself.
     */
    fun provideAuthorizationInterceptor(cacheDataSource: AppService, authorizer: Authorizer) =
        CommonsModule.provideAuthorizationInterceptor(cacheDataSource, authorizer)
}

object CommonsModule_ProvideOkHttpClientFactory {
    /**
     * DoubleCheck.lazy wraps the provider in a Lazy that asks it only on the first get and returns
     * that same interceptor on later gets, so the client can defer building it.
     */
    fun provideOkHttpClient(httpLoggingInterceptor: Provider<HttpLoggingInterceptor>) =
        CommonsModule.provideOkHttpClient(DoubleCheck.lazy(httpLoggingInterceptor))
}

object CommonsModule_ProvideApiResultCallAdapterFactoryFactory {
    fun provideApiResultCallAdapterFactory(errorMessageExtractor: ErrorMessageExtractor) =
        CommonsModule.provideApiResultCallAdapterFactory(errorMessageExtractor)
}
