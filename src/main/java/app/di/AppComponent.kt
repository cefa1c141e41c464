/*
 * Wires the app's object graph by hand: each field holds a provider for one dependency, and the
 * nested SwitchingProvider builds that dependency from an integer id. Most providers are wrapped
 * by DoubleCheck.provider, so the first get() builds the object and later calls return the same
 * one; the HTTP clients, Retrofit endpoints, Room database, DAOs and Firebase objects are shared
 * this way. The provide* methods instead build fresh helpers such as data stores, repositories and
 * the session cache on every call, pulling the cached objects they need. Control runs from a
 * getter or provide* method into a provider's get(), then into the when branch for its id, which
 * may call other providers of the same component.
 */
package app.di

import androidx.room.Room
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import com.google.common.collect.ImmutableSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.ellatec.common.api.CommonsModule_ProvideApiResultCallAdapterFactoryFactory
import com.ellatec.common.api.CommonsModule_ProvideAuthorizationInterceptorFactory
import com.ellatec.common.api.CommonsModule_ProvideHttpLoggingInterceptorFactory
import com.ellatec.common.api.CommonsModule_ProvideJsonFactory
import com.ellatec.common.api.CommonsModule_ProvideOkHttpClientFactory
import com.ellatec.common.api.CompositeErrorMessageExtractor
import com.ellatec.common.api.asConverterFactory
import com.ellatec.common.api.auth.AuthHeaderParser
import com.ellatec.common.api.auth.Authorizer
import com.ellatec.common.api.auth.CommonAuthenticator
import com.ellatec.common.api.calladapter.ApiResultCallAdapterFactory
import com.ellatec.database.EllatecDatabase
import javax.inject.Provider
import dagger.internal.DoubleCheck
import config.Config as SessionConfig
import app.analytics.AnalyticsLogger
import recorder.remote.RecorderRemoteDataStore
import com.ellatec.cr.api.CrEndpoint
import com.ellatec.cr.api.CrEndpointImpl
import com.ellatec.cr.api.CrService
import app.data.database.DatabaseDataSource
import app.data.database.DatabaseDataStore
import recording.CountryDao
import recording.RecordingDao
import session.cache.SessionCache
import app.onboarding.OnboardingRemoteDataStore
import app.cache.CacheDataStore
import data.repository.CacheRepository
import n.SearchRepository
import nb.dataStore
import app.common.CoroutineConfig
import recorder.usecase.RecorderRepository
import app.data.mapper.CountryMapper
import errors.ErrorMapper
import retrofit2.Retrofit
import com.ellatec.paywall.api.PaywallEndpoint
import com.ellatec.paywall.api.PaywallEndpointImpl
import com.ellatec.paywall.api.PaywallService
import com.ellatec.voltran.api.VoltranEndpoint
import com.ellatec.voltran.api.VoltranEndpointImpl
import com.ellatec.voltran.api.VoltranService
import kotlinx.serialization.json.Json

class AppComponent(
    val module: AppModule
) : ComponentBase() {
    /**
     * Alias passed to every SwitchingProvider so each branch can reach sibling providers and
     * provide* methods.
     */
    val self: AppComponent = this

    /**
     * Ids do not follow field order, and each field must be paired with the branch whose object
     * matches its type because the cast in get() is unchecked. No provider's get() should run
     * before construction ends, since branches read fields that may still be unassigned.
     */
    var firebaseAnalytics: af.Provider<FirebaseAnalytics> = DoubleCheck.provider(SwitchingProvider(self, 1))
    var analyticsHelper: af.Provider<AnalyticsLogger> = DoubleCheck.provider(SwitchingProvider(self, 0))
    var firebaseAuth: af.Provider<FirebaseAuth> = DoubleCheck.provider(SwitchingProvider(self, 2))
    /**
     * Not wrapped in DoubleCheck, so each get() calls the logging interceptor factory again:
     * clients 4 and 14 each call it once while building, and client 12 receives this provider
     * itself.
     */
    var httpLoggingInterceptor: SwitchingProvider<HttpLoggingInterceptor> = SwitchingProvider(self, 5)
    var authorizedOkHttpClient: af.Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(self, 4))
    var json: af.Provider<Json> = DoubleCheck.provider(SwitchingProvider(self, 6))
    var crApi: af.Provider<CrEndpoint> = DoubleCheck.provider(SwitchingProvider(self, 3))
    /**
     * Cached so that the DAOs built by ids 8 and 10 come from the same Room instance.
     */
    var database: af.Provider<EllatecDatabase> = DoubleCheck.provider(SwitchingProvider(self, 9))
    var ellatecDao: af.Provider<RecordingDao> = DoubleCheck.provider(SwitchingProvider(self, 8))
    var countriesDao: af.Provider<CountryDao> = DoubleCheck.provider(SwitchingProvider(self, 10))
    var databaseSource: af.Provider<DatabaseDataSource> = DoubleCheck.provider(SwitchingProvider(self, 7))
    var okHttpClient: af.Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(self, 12))
    var voltranApi: af.Provider<VoltranEndpoint> = DoubleCheck.provider(SwitchingProvider(self, 11))
    var paywallOkHttpClient: af.Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(self, 14))
    var paywallApi: af.Provider<PaywallEndpoint> = DoubleCheck.provider(SwitchingProvider(self, 13))
    var firebaseMessaging: af.Provider<FirebaseMessaging> = DoubleCheck.provider(SwitchingProvider(self, 15))

    /**
     * Nothing is built eagerly, because every field is already a lazy provider.
     */
    override fun init() {
    }

    override fun getAnalyticsLogger(): AnalyticsLogger {
        return analyticsHelper.get()
    }

    override val emptyCollection: Set<Boolean>
        get() = ImmutableSet.of()

    /**
     * A new builder on each call, but every builder points back to this component and so shares
     * its cached providers.
     */
    override fun getComponentBuilder(): ComponentBuilder {
        return ComponentBuilder(self)
    }

    /**
     * Each call makes a new error extractor and factory, so the three Retrofit instances get
     * separate factories that share the one cached Json.
     */
    fun provideCallAdapterFactory(): ApiResultCallAdapterFactory {
        val json = json.get()
        val compositeErrorMessageExtractor = CompositeErrorMessageExtractor(json)
        return CommonsModule_ProvideApiResultCallAdapterFactoryFactory.provideApiResultCallAdapterFactory(compositeErrorMessageExtractor)
    }

    /**
     * A new CacheDataStore on each call, all wrapping the same context.dataStore. Interceptors,
     * authenticators and repositories therefore hold distinct wrappers over one preferences store.
     */
    fun provideDataStore(): CacheDataStore {
        val preferencesDataStore = module.context.dataStore
        return CacheDataStore(preferencesDataStore)
    }

    fun provideSessionCache(): SessionCache {
        val onboardingCache = SessionConfig()
        val voltranApi = voltranApi.get()
        val crService = crApi.get()
        val paywallService = paywallApi.get()
        val cacheDataStore = provideDataStore()
        val cacheRepository = CacheRepository(cacheDataStore)
        val errorMapper = ErrorMapper()
        val coroutineConfig = CoroutineConfig()
        // The onboarding store gets the cached Voltran and CR endpoints plus a repository over its
        // own CacheDataStore.
        val onboardingRemoteDataStore = OnboardingRemoteDataStore(voltranApi, crService, cacheRepository, errorMapper, coroutineConfig)
        // A second wrapper, separate from the one inside cacheRepository, though both read the
        // same preferences store.
        val cacheDataStore2 = provideDataStore()
        return SessionCache(onboardingCache, onboardingRemoteDataStore, cacheDataStore2)
    }

    /**
     * Only crApi and databaseSource are shared. The mapper, config, error mapper and data store
     * are new on every call.
     */
    fun provideCrRequests(): RecorderRepository {
        return RecorderRepository(
            remoteDataStore = RecorderRemoteDataStore(
                crApi.get(),
                CoroutineConfig(),
                ErrorMapper()
            ),
            cache = provideDataStore(),
            localDatabase = databaseSource.get(),
        )
    }

    /**
     * Builds the same remote store as provideCrRequests but passes no localDatabase, so calling
     * this does not fetch databaseSource or build the Room database.
     */
    fun provideSearchApi(): RecorderRepository {
        return RecorderRepository(
            remoteDataStore = RecorderRemoteDataStore(
                crApi.get(),
                CoroutineConfig(),
                ErrorMapper()
            ),
            cache = provideDataStore()
        )
    }

    // Creates the binding selected by switchId each time get() is called.
    class SwitchingProvider<T>(
        val component: AppComponent,
        val switchId: Int
    ) : Provider<T> {
        /**
         * Because of type erasure, a mismatch between id and T is not caught here and surfaces as
         * a ClassCastException where the caller uses the value. Branches recurse through
         * providers: for example id 3 calls id 4, which calls id 5, and id 3 also calls id 6 for
         * Json.
         */
        override fun get(): T {
            return when (switchId) {
                // Uses id 1, so the logger wraps the single cached FirebaseAnalytics.
                0 -> AnalyticsLogger(component.firebaseAnalytics.get()) as T
                1 -> Firebase.analytics as T
                2 -> {
                    val instance = FirebaseAuth.getInstance()
                    // useAppLanguage sets Firebase Auth's language code to the app's locale for
                    // the messages it sends.
                    instance.useAppLanguage()
                    instance as T
                }
                // CR calls go through the authorized client from id 4. The base URL comes from
                // SearchRepository's value, and the as String cast throws if that value is not a
                // String.
                3 -> CrEndpointImpl(
                    crService = Retrofit.Builder()
                        .client(component.authorizedOkHttpClient.get())
                        .addCallAdapterFactory(component.provideCallAdapterFactory())
                        .addConverterFactory(component.json.get().asConverterFactory())
                        .baseUrl(SearchRepository(5).value as String)
                        .build()
                        .create(CrService::class.java)
                ) as T
                // OkHttp runs application interceptors in the order added, so the logging
                // interceptor sees the request after the authorization interceptor has handled it.
                // The authenticator, which OkHttp invokes on authentication challenges, has its
                // own CacheDataStore and Authorizer, separate from the interceptor's.
                4 -> {
                    val httpLoggingInterceptor = component.httpLoggingInterceptor
                    OkHttpClient.Builder()
                        .addInterceptor(
                            CommonsModule_ProvideAuthorizationInterceptorFactory.provideAuthorizationInterceptor(
                                component.provideDataStore(),
                                Authorizer()
                            )
                        )
                        .authenticator(
                            CommonAuthenticator(
                                component.provideDataStore(),
                                AuthHeaderParser(),
                                Authorizer()
                            )
                        )
                        .addInterceptor(httpLoggingInterceptor.get())
                        .build() as T
                }
                5 -> CommonsModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor() as T
                // Cached through the json field, this single instance feeds every converter and
                // error extractor.
                6 -> CommonsModule_ProvideJsonFactory.provideJson() as T
                // Both DAOs come from the cached database from id 9, so the data store works
                // against one Room instance.
                7 -> {
                    val recordingDao = component.ellatecDao.get()
                    val countryDao = component.countriesDao.get()
                    val countryMapper = CountryMapper(12)
                    DatabaseDataStore(recordingDao, countryDao, countryMapper) as T
                }
                8 -> component.database.get().recordingDao() as T
                9 -> {
                    // The file name fixes where data persists, and changing it makes the app start
                    // on a new, empty database.
                    Room.databaseBuilder(component.module.context, EllatecDatabase::class.java,
                        "app.db").build() as T
                }
                10 -> component.database.get().countryDao() as T
                // Voltran uses the plain client from id 12, which gets no authorization
                // interceptor or authenticator here, unlike the CR and Paywall clients.
                11 -> VoltranEndpointImpl(
                    voltranService = Retrofit.Builder()
                        .client(component.okHttpClient.get())
                        .addCallAdapterFactory(component.provideCallAdapterFactory())
                        .addConverterFactory(component.json.get().asConverterFactory())
                        .baseUrl(ServerSettings.voltran)
                        .build()
                        .create(VoltranService::class.java)
                ) as T
                // The provider itself is passed rather than an interceptor, so the factory decides
                // when to call get().
                12 -> CommonsModule_ProvideOkHttpClientFactory.provideOkHttpClient(component.httpLoggingInterceptor) as T
                13 -> PaywallEndpointImpl(
                    paywallService = Retrofit.Builder()
                        .client(component.paywallOkHttpClient.get())
                        .addCallAdapterFactory(component.provideCallAdapterFactory())
                        .addConverterFactory(component.json.get().asConverterFactory())
                        .baseUrl(ServerSettings.paywall)
                        .build()
                        .create(PaywallService::class.java)
                ) as T
                // Configured exactly like id 4 but cached separately, so Paywall calls use a
                // distinct OkHttpClient with its own connection pool and interceptor instances.
                14 -> {
                    val httpLoggingInterceptor = component.httpLoggingInterceptor
                    OkHttpClient.Builder()
                        .addInterceptor(
                            CommonsModule_ProvideAuthorizationInterceptorFactory.provideAuthorizationInterceptor(
                                component.provideDataStore(),
                                Authorizer()
                            )
                        )
                        .authenticator(
                            CommonAuthenticator(
                                component.provideDataStore(),
                                AuthHeaderParser(),
                                Authorizer()
                            )
                        )
                        .addInterceptor(httpLoggingInterceptor.get())
                        .build() as T
                }
                // Any id outside 0 to 15 reaches else and throws an AssertionError carrying that
                // id, so a new binding needs both a branch here and a field using its id.
                15 -> FirebaseMessaging.getInstance() as T
                else -> throw AssertionError(switchId)
            }
        }
    }
}
