/*
 * Drives the app's network stack end to end against a LocalServer, using the remote data sources
 * the app component provides. The onboarding source returns Success or Failure results, while the
 * CR remote throws a DomainException carrying the ErrorResult. Credentials live in the shared data
 * store and are cleared before each test, so each test registers or opens a session as it needs.
 */
package app.network

import app.common.CoroutineConfig
import com.ellatec.callrecorder.App
import com.ellatec.common.api.DataResponse
import com.ellatec.common.api.auth.AuthHeaderParser
import com.ellatec.common.api.auth.Authorizer
import com.ellatec.common.api.auth.CommonAuthenticator
import com.ellatec.cr.api.CrEndpoint
import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.voltran.api.entities.ApiDevice
import com.ellatec.voltran.api.entities.ApiInfo
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.RegisterRequest
import errors.ErrorMapper
import errors.ErrorResult
import java.lang.reflect.Proxy
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recorder.remote.RecorderRemoteDataStore
import result.Failure
import result.Success

/** The app's network layer against the local server, through the classes as AppComponent builds them. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * The server's URL is published as the callrecorder.server system property before the
     * component field below is read.
     */
    private val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    private val component = (RuntimeEnvironment.getApplication() as App).component
    private val onboarding = component.provideSessionCache().source!!
    private val cache = component.provideDataStore()

    @Before
    fun clearCredentials() {
        runBlocking { cache.saveAccessToken(""); cache.saveSessionId("") }
    }

    @After
    fun stop() = server.stop()

    /**
     * Registers a device, saves the returned access token to the data store and returns it; the
     * cast fails the test if registration fails.
     */
    private suspend fun register(): String {
        val device = ApiDevice("id1", "Google", "Pixel", "14", "Carrier", "agent", "1080x2400")
        val request = RegisterRequest("app", "1.0.8", "TR", "TR", "en", "", "", "u1", "fcm", device, "android", ApiInfo("+905551234567"), false, "")
        val token = (onboarding.registerVoltran(request) as Success).data.accessToken!!
        cache.saveAccessToken(token)
        return token
    }

    @Test
    fun voltranRegisterThenReceipt() = runBlocking {
        // The server holds exactly one device, keyed by the token just issued.
        assertEquals(setOf(register()), server.devices.keys)
        val receipt = onboarding.receiptVoltran(ReceiptRequest(1, "purchase-token", false)) as Success
        assertEquals("purchase-token", receipt.data.transactionId)
        // An empty purchase token is rejected with 400 and comes back as a Failure, not as an
        // exception.
        assertEquals(ErrorResult.ErrorInfo(400, "Invalid receipt"), (onboarding.receiptVoltran(ReceiptRequest(1, "", false)) as Failure).error)
    }

    @Test
    fun crCallsWithASession() = runBlocking {
        register()
        // The session from validateRegister is saved so that the CR calls below use it.
        val session = (onboarding.validateRegister(ValidateRegisterRequest("+90", "5551234567", true, "id-token")) as Success).data.sessionId!!
        cache.saveSessionId(session)
        server.addCall("+905551234567", "c1", "2026-12-01 10:00:00", 42, byteArrayOf(1))
        val remote = component.provideCrRequests().remote

        val call = remote.getCallHistory().single()
        // The call's path is the server URL plus cr/recordings/<id>.wav, and its duration is 42,
        // as added.
        assertEquals(listOf("c1", "${server.url}cr/recordings/c1.wav", "42"), listOf(call.id, call.path, call.duration.toString()))
        assertEquals(listOf("US", "GB"), remote.getCountryNumbers().map { it.code })
        assertEquals(server.recordingLine, remote.getDynamicConfig().phoneNumber)
        assertEquals(true, remote.initializeEasyMode("+905550001122").success)
        // An invalid number surfaces as a thrown DomainException whose error carries 400.
        val invalid = runCatching { remote.initializeEasyMode("12ab") }.exceptionOrNull() as com.ellatec.common.domain.mapper.DomainException
        assertEquals(ErrorResult.ErrorInfo(400, "Invalid phone number"), invalid.error)
    }

    @Test
    fun requestsAreNotLogged() = runBlocking {
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // Listens on OkHttpClient's java.util.logging logger; the handler is removed in finally so
        // it cannot outlive this test.
        val logger = Logger.getLogger(okhttp3.OkHttpClient::class.java.name).apply { addHandler(handler) }
        try {
            register()
        } finally {
            logger.removeHandler(handler)
        }
        // A registration request must produce no log records at all.
        assertEquals(emptyList<String>(), logged)
    }

    @Test
    fun anEasyModeAnswerWithoutAResultIsAFailure() = runBlocking {
        // Every CrEndpoint method on this proxy returns a Success whose response has no result.
        val endpoint = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrEndpoint::class.java)) { _, _, _ ->
            Success(DataResponse<InitializeResponse>(null, false, null))
        } as CrEndpoint
        val answer = RecorderRemoteDataStore(endpoint, CoroutineConfig(), ErrorMapper()).initializeEasyMode("+905550001122")
        // A success without a result still maps to a Failure, with no HTTP code.
        assertEquals(ErrorResult.ErrorInfo(null, "The response has no result"), (answer as Failure).error)
    }

    @Test
    fun withoutAValidTokenTheServerAnswers401() = runBlocking {
        // The token was cleared before the test, so the server answers 401 and the call throws.
        val failure = component.provideCrRequests().remote.runCatching { getCountryNumbers() }.exceptionOrNull()
        assertEquals(ErrorResult.ErrorInfo(401, "Unauthorized"), (failure as com.ellatec.common.domain.mapper.DomainException).error)
    }

    @Test
    fun authenticatorRetriesOnceWithANewerStoredToken() = runBlocking {
        cache.saveAccessToken("new")
        val authenticator = CommonAuthenticator(cache, AuthHeaderParser(), Authorizer())
        fun unauthorized(token: String) = Response.Builder().code(401).message("Unauthorized").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url(server.url).header("Authorization", "Bearer $token").build()).build()
        // A 401 for a request sent with an older token is answered with a new request carrying
        // Bearer new.
        assertEquals("Bearer new", authenticator.authenticate(null, unauthorized("old"))!!.header("Authorization"))
        // When the failed request already carried the stored token, authenticate returns null and
        // no retry follows.
        assertNull(authenticator.authenticate(null, unauthorized("new")))
    }
}
