/*
 * Runs phone sign-in onboarding with a view model. It checks SMS codes through Firebase phone
 * auth, fetches the session id and FCM token, stores the entered number, registers the device with
 * a backend, and handles purchase receipts and acknowledgement. Results go out on two channels:
 * one-shot events (loading, messages, session id) on eventChannel, and the latest screen state on
 * state. Each operation starts a flow in viewModelScope, so it stops when the view model is
 * cleared.
 */
package app.onboarding2

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.FirebaseUser
import app.onboarding.domain.GetSessionIdUseCase
import com.ellatec.voltran.api.entities.ApiDevice
import com.ellatec.voltran.api.entities.ApiInfo
import com.ellatec.voltran.api.entities.RegisterRequest
import app.common.CoroutineConfig
import app.onboarding.domain.FcmTokenProvider
import app.onboarding.domain.SaveUserInfoUseCaseImpl
import data.repository.CacheRepository
import app.onboarding.domain.IdTokenUseCase
import app.onboarding.domain.ValidateRegisterUseCaseImpl
import app.onboarding.domain.SignInWithPhoneAuthUseCase
import app.onboarding.domain.VoltranRegisterUseCaseImpl as VoltranRepository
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
import kotlinx.coroutines.launch
import app.onboarding.event.Event
import app.onboarding.event.LoadingEvent
import app.onboarding.event.MessageEvent
import app.onboarding.event.OnboardingEvent
import registration.Register
import registration.UserInfo
import app.onboarding.domain.GetPhoneNumberUseCase as ValidateRegisterUseCase
import app.onboarding.domain.VoltranReceiptUseCaseImpl
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.ellatec.voltran.api.entities.ReceiptRequest
import paywall.ProductItem

class OnboardingViewModel(
    private val voltranRepository: VoltranRepository,
    private val fcmTokenProvider: FcmTokenProvider,
    private val saveUserInfoUseCase: SaveUserInfoUseCaseImpl,
    internal val idTokenUseCase: IdTokenUseCase,
    internal val validateRegisterUseCase: ValidateRegisterUseCaseImpl,
    private val signInWithPhoneAuth: SignInWithPhoneAuthUseCase,
    private val sessionIdProvider: GetSessionIdUseCase,
    private val validateRegister: ValidateRegisterUseCase,
    private val cacheRepository: CacheRepository,
    internal val errorMapper: ErrorMapper,
    private val voltranReceipt: VoltranReceiptUseCaseImpl,
) : ViewModel() {

    /**
     * Public and mutable; getCredential takes the verification id as a parameter instead of
     * reading sentVerificationId.
     */
    var session: ForceResendingToken? = null
    var sentVerificationId: String? = null
    internal var isRegistered = false
    /**
     * Set by getCredential to the signed-in user before the SmsCodeReceived state is published.
     */
    var credential: FirebaseUser? = null
    internal var countryCode: String? = null
    internal var pickedCountryCode: String? = null
    internal var enteredNumber: String? = null
    internal var enteredDialCode: String? = null
    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event sent while nothing collects is lost.
     */
    internal val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()
    /**
     * Starts at Idle and keeps only the latest event; setting a value equal to the current one
     * does not notify collectors again.
     */
    private val state = MutableStateFlow<OnboardingEvent>(OnboardingEvent.Idle)

    val stateFlow = state.asStateFlow()

    /**
     * Suspends, so it is called from flow operators such as onStart and onCompletion.
     */
    internal suspend fun emitLoadingState(state: Boolean) {
        eventChannel.emit(LoadingEvent(state))
    }

    private val phoneAuthCallbacks = PhoneAuthCallbacks(this)

    fun getCredential(
        code: String,
        sentVerificationId: String?
    ) {
        // Invalid input returns without any event, so a 5-digit code such as "12345" leaves the
        // screen unchanged.
        if (sentVerificationId == null) return
        if (code.length != 6) return
        val params = PhoneAuthProvider.getCredential(sentVerificationId, code)
        signInWithPhoneAuth.flow(params)
            .map { result ->
                credential = result
                // catch sits before onEach, so a failed sign-in sends a MessageEvent (empty text
                // if the error has no message) and leaves state unchanged.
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
     * The session id goes out as a one-shot event, not as state; errors are only logged.
     */
    fun getSessionId() {
        val provider = sessionIdProvider
        provider()
            .map { sessionId -> OnboardingEvent.GetSessionJob(sessionId) }
            .catch { error -> Log.i("ERROR", errorMapper.map(error)) }
            .onEach { event ->
                eventChannel.emit(event)
            }
            .launchIn(viewModelScope)
    }

    fun registerVoltran(register: Register) {
        // Null when the register has no region.
        countryCode = register.region?.uppercase()

        // Each id the flow emits overwrites userInfo.phoneNumber; if userInfo is null, the id is
        // dropped.
        validateRegister.flow()
            .onEach { id ->
                register.userInfo?.phoneNumber = id
            }
            // The registration request is only sent once the attribution flow has finished.
            .onCompletion {
                // onCompletion runs whether the upstream ends normally or with an exception.
                val device = register.device
                val attribution = register.userInfo
                // Missing fields become empty strings, and the region fills two fields, both
                // upper-cased. The phone field joins the country code and number, so "+1" and
                // "5550100" give "+15550100".
                val request = RegisterRequest(
                    "com.ellatec.callrecorder",
                    register.appVersion ?: "",
                    (register.region ?: "").uppercase(),
                    (register.region ?: "").uppercase(),
                    register.language ?: "",
                    "",
                    "",
                    register.userId ?: "",
                    register.fcmToken ?: "",
                    ApiDevice(
                        device?.deviceId ?: "",
                        device?.brand ?: "",
                        device?.model ?: "",
                        device?.androidVersion ?: "",
                        device?.carrier ?: "",
                        System.getProperty("http.agent") ?: "",
                        device?.screenRes ?: ""
                    ),
                    "organic",
                    ApiInfo((attribution?.countryCode ?: "") + (attribution?.phoneNumber ?: ""), "", ""),
                    true,
                    "YOUR_APP_ID"
                )

                // Launched as its own coroutine in viewModelScope from inside onCompletion.
                voltranRepository.register(request)
                    .map {
                        // A null or empty currentSubscription, for example "", gives
                        // RegistrationResultJob with the response; any other value gives
                        // RegistrationDoneJob.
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

    // The names the screens read the members above by.
    val navigationEvents get() = events
    /**
     * navigationEvents and effects are the same SharedFlow, so a collector of either one receives
     * every event.
     */
    val effects get() = events
    val uiState get() = stateFlow
    val callbacks get() = phoneAuthCallbacks

    /**
     * Retries by requesting the session id again.
     */
    fun onFailure() = getSessionId()

    /** The FCM token goes out in [OnboardingEvent.ShowError]; the splash registers with it. */
    fun fetchFcmToken() {
        // Every token the provider emits replaces the current state. catch comes after onEach, so
        // errors from the state update are logged too.
        fcmTokenProvider()
            .onEach { token -> state.update { OnboardingEvent.ShowError(token) } }
            .catch { error -> Log.i("ERROR", errorMapper.map(error)) }
            .launchIn(viewModelScope)
    }

    /** Keeps the number and dial code the code is sent to, for validation, and stores them. */
    fun saveUserInfo(phoneNumber: String, dialCode: String) {
        // Both fields are set before saving starts, so they stay set even if the save fails.
        enteredNumber = phoneNumber
        enteredDialCode = dialCode
        saveUserInfoUseCase(UserInfo(phoneNumber, dialCode))
            .catch { error -> Log.i("ERROR", errorMapper.map(error)) }
            .launchIn(viewModelScope)
    }

    /** Signed in: the user's ID token is validated with the CR server, which opens the session. */
    fun validateRegister() {
        // Launched separately, so validateWithIdToken starts without waiting for it.
        viewModelScope.launch { showValidationLoading() }
        validateWithIdToken()
    }

    /** The paywall's plans, one item per offer. */
    fun setProducts(products: List<ProductItem>) = state.update { OnboardingEvent.ProductsLoaded(products) }

    /** Sends the purchase's token to Voltran as its receipt. */
    fun verifyReceipt(purchaseToken: String) {
        // Each event from ReceiptFlow replaces the state; failures are only logged.
        ReceiptFlow(voltranReceipt(ReceiptRequest(null, purchaseToken, false)))
            .onEach { event -> state.update { event } }
            .catch { error -> Log.i("ERROR", errorMapper.map(error)) }
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing when billingClient is null. The listener is empty, so the acknowledgement
     * result is ignored.
     */
    fun acknowledgePurchase(billingClient: BillingClient?, purchaseToken: String) = billingClient?.acknowledgePurchase(
        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
    ) {}
}
