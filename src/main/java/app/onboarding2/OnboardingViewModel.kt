package app.onboarding2

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.PhoneAuthSession
import auth.SignInParams
import auth.SignInResult
import com.google.android.gms.common.api.internal.l1_2
import com.ellatec.voltran.api.entities.ApiDevice
import com.ellatec.voltran.api.entities.ApiInfo
import com.ellatec.voltran.api.entities.RegisterRequest
import app.common.CoroutineConfig
import common.RegisterRequestMapper
import config.AppConfig
import data.repository.CacheRepository
import domain.AuthRepository
import domain.CredentialRepository
import domain.OnboardingRepository
import domain.SessionRepository
import app.onboarding.domain.SignInWithPhoneAuthUseCase
import domain.SubscriptionRepository
import domain.UserRepository
import domain.VoltranRepository
import errors.ErrorMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import presentation.LoadingEvent
import presentation.MessageEvent
import presentation.OnboardingEvent
import presentation.OnboardingUiState
import registration.Register
import resources.ResourceProvider
import session.cache.SessionCache
import usecases.ValidateRegisterUseCase

class OnboardingViewModel(
    private val voltranRepository: VoltranRepository,
    private val authRepository: AuthRepository,
    private val credentialRepository: CredentialRepository,
    private val sessionRepository: SessionRepository,
    resourceProvider: ResourceProvider,
    private val onboardingRepository: OnboardingRepository,
    private val signInWithPhoneAuth: SignInWithPhoneAuthUseCase,
    private val userRepository: UserRepository,
    private val sessionIdProvider: l1_2,
    private val validateRegister: ValidateRegisterUseCase,
    private val subscriptionRepository: SubscriptionRepository,
    private val registerRequestMapper: RegisterRequestMapper,
    private val appConfig: AppConfig,
    private val cacheRepository: CacheRepository,
    private val errorMapper: ErrorMapper,
) : ViewModel() {

    var session: PhoneAuthSession? = null
    var verificationCode: String? = null
    private var isRegistered = false
    var credential: SignInResult? = null
    private var countryCode: String? = null
    private var pendingMessage: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * With no replay or buffer, an event emitted while nothing collects events is dropped, and
     * emit suspends until current collectors take it.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()
    private val state = MutableStateFlow<OnboardingUiState>(OnboardingEvent.Idle)

    val stateFlow = state.asStateFlow()

    private suspend fun emitLoadingState(state: Boolean) {
        eventChannel.emit(LoadingEvent(state))
    }

    private val phoneAuthCallbacks = PhoneAuthCallbacks(this)

    fun getCredential(
        code: String,
        verificationCode: String?
    ) {
        // Without a verification id there is nothing to sign in against, so the call does nothing
        // and emits no event.
        if (verificationCode == null) return
        // Only a code of exactly 6 characters starts a sign-in; any other length is ignored
        // silently.
        if (code.length != 6) return
        val params = SignInParams(verificationCode, code, null, true, null)
        // Each accepted call starts its own collection in viewModelScope; earlier ones are not
        // cancelled. On failure the catch ends the flow after emitting a message, empty if the
        // throwable has none, so state keeps its previous value.
        signInWithPhoneAuth.flow(params)
            .map { result ->
                credential = result
                // credential is set before the state update, so an observer reacting to
                // SmsCodeReceived can already read it.
                OnboardingEvent.SmsCodeReceived(result)
            }
            .catch { throwable ->
                eventChannel.emit(
                    MessageEvent(throwable.localizedMessage ?: "")
                )
            }
            .onEach { event ->
                state.update { event }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Failures are only logged; no event reaches events, so observers see nothing on error.
     */
    fun getSessionId() {
        val provider = sessionIdProvider
        (provider.a as SessionCache).cache.readSessionId()
            .flowOn((provider.b as CoroutineConfig).dispatcher)
            .map { sessionId -> OnboardingEvent.GetSessionJob(sessionId) }
            .catch { error -> Log.i("ERROR", errorMapper.map(error)) }
            .onEach { event ->
                eventChannel.emit(event)
            }
            .launchIn(viewModelScope)
    }

    fun registerVoltran(register: Register) {
        countryCode = register.phone?.uppercase()

        validateRegister.flow()
            .onEach { id ->
                register.attribution?.id = id
            }
            // The registration request is only sent once the attribution flow has finished.
            .onCompletion {
                // onCompletion also runs when validation fails or is cancelled, so the request may
                // be sent without an attribution id. The combined value then holds only the
                // prefix, or is empty.
                val device = register.device
                val attribution = register.attribution
                val request = RegisterRequest(
                    "com.ellatec.callrecorder",
                    register.userId ?: "",
                    (register.phone ?: "").uppercase(),
                    (register.phone ?: "").uppercase(),
                    register.language ?: "",
                    "",
                    "",
                    register.pushToken ?: "",
                    register.email ?: "",
                    ApiDevice(
                        device?.brand ?: "",
                        device?.model ?: "",
                        device?.deviceId ?: "",
                        device?.os ?: "",
                        device?.osVersion ?: "",
                        System.getProperty("http.agent") ?: "",
                        device?.appVersion ?: ""
                    ),
                    "organic",
                    ApiInfo((attribution?.prefix ?: "") + (attribution?.id ?: ""), "", ""),
                    true,
                    "YOUR_APP_ID"
                )

                // Loading turns on before the request and off in onCompletion, which also runs
                // after the catch swallows an error.
                voltranRepository.register(request)
                    .map {
                        // A null or empty currentSubscription yields RegistrationResultJob with
                        // the response; any subscription value yields RegistrationDoneJob.
                        if (it.currentSubscription.isNullOrEmpty()) {
                            OnboardingEvent.RegistrationResultJob(it)
                        } else {
                            OnboardingEvent.RegistrationDoneJob
                        }
                    }
                    .onStart { emitLoadingState(true) }
                    .catch { throwable -> Log.i("ERROR", errorMapper.map(throwable)) }
                    .onEach { event ->
                        state.update { event }
                    }
                    .onCompletion { emitLoadingState(false) }
                    .launchIn(viewModelScope)
            }
            .launchIn(viewModelScope)
    }
}
