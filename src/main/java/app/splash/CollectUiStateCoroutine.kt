/*
 * Collects the view model's uiState flow while the view is STARTED and dispatches each event.
 * RegisterRequested fetches the FCM token, and ShowError starts device registration with the
 * event's message as the token argument. ConnectBilling connects the billing client, with its
 * callbacks going to BillingSetupListener, and Retry calls onFailure.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.onboarding.event.Event
import app.onboarding.event.OnboardingEvent
import com.ellatec.onboarding.presentation.splash.SplashFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal suspend fun collectUiState(fragment: SplashFragment) {
  fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    SplashFragment.viewModelOf(fragment).uiState.collect(UiStateEmitter(fragment))
  }
}

private class UiStateEmitter(private val fragment: SplashFragment) : FlowCollector<Event> {

  override suspend fun emit(value: Event) {
    when (value) {
      is OnboardingEvent.RegisterRequested
      -> SplashFragment.viewModelOf(fragment).fetchFcmToken()
      is OnboardingEvent.ShowError
      -> {
        // Launched separately because registerVoltran suspends until the view is destroyed.
        // Awaiting it inline would stop this collector from receiving any later states.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
          registerVoltran(fragment, value.message)
        }
      }
      is OnboardingEvent.ConnectBilling -> fragment.billingClient?.startConnection(BillingSetupListener(fragment))
      is OnboardingEvent.Retry -> SplashFragment.viewModelOf(fragment).onFailure()
    }
  }
}

/** [collectUiState] as a coroutine body. */
class CollectUiStateCoroutine(private val fragment: SplashFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = collectUiState(fragment)
}
