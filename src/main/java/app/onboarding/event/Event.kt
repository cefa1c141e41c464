package app.onboarding.event

import com.ellatec.voltran.api.entities.ReceiptResponse
import com.google.firebase.auth.FirebaseUser
import content.Sentinel
import registration.RegisterResult

/** What the onboarding view models tell their screens: states, navigation and effects. */
abstract class Event

abstract class OnboardingEvent : Event() {
    /** Nothing registered yet: the splash asks for the FCM token. */
    sealed class RegisterRequested : OnboardingEvent()
    object Idle : RegisterRequested()

    /** Carries the FCM token that Voltran registration is sent with. */
    class ShowError(val message: String) : OnboardingEvent()

    /** Registered with no current subscription: the splash asks billing for purchases. */
    sealed class ConnectBilling : OnboardingEvent()
    class RegistrationResultJob(val result: RegisterResult) : ConnectBilling()

    /** Registered with a subscription: the stored session decides where to go. */
    sealed class Retry : OnboardingEvent()
    object RegistrationDoneJob : Retry()

    /** The stored session id; empty when nobody signed in. */
    open class SessionIdLoaded(val code: String?) : OnboardingEvent()
    class GetSessionJob(id: String) : SessionIdLoaded(id)

    class VerificationCodeSent(val id: String) : OnboardingEvent()
    class SmsCodeReceived(val user: FirebaseUser) : OnboardingEvent()
    class ReceiptLoaded(val response: ReceiptResponse) : OnboardingEvent()
    class ProductsLoaded(val products: List<paywall.ProductItem>) : OnboardingEvent()

    /** Seconds left on the code screen's countdown. */
    class Progress(val value: Int) : OnboardingEvent()
}

abstract class OtpEvent : Event() {
    class Finished(val value: Unit) : OtpEvent()
    class CodeSent(val id: String) : OtpEvent()
}

class ErrorEvent(val message: String) : OtpEvent()

class LoadingEvent(val isLoading: Boolean) : OtpEvent()

class MessageEvent(val message: String) : Event()

/** Signed in: the screen's navigator takes over; by default the main screen. */
class ValidateRegisterEvent(val screen: Sentinel = Sentinel.Absent.INSTANCE) : Event()
