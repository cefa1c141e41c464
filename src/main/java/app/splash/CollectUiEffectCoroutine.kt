/*
 * Collects the splash view model's effects flow while the fragment's view is at least STARTED. A
 * loaded session id becomes either a validation event or navigation to the start screen.
 * CollectUiEffectCoroutine wraps collectUiEffect so that it can be passed wherever a suspend block
 * taking a CoroutineScope is expected.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.NavUtils
import app.onboarding.event.OnboardingEvent
import app.onboarding.event.Event
import app.onboarding.event.ValidateRegisterEvent
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.splash.SplashFragment
import content.Sentinel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun collectUiEffect(fragment: SplashFragment) {
  // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels it when
  // the view drops below that. The call only returns once the view lifecycle is destroyed.
  fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    SplashFragment.viewModelOf(fragment).effects.collect(UiEffectEmitter(fragment))
  }
}

private class UiEffectEmitter(private val fragment: SplashFragment) : FlowCollector<Event> {

  override suspend fun emit(value: Event) {
    // Only SessionIdLoaded is handled; a null or empty code goes to the start screen
    // instead of validation.
    when (value) {
      is OnboardingEvent.SessionIdLoaded
      ->
        if (!value.code.isNullOrEmpty())
          // The session code itself is not forwarded, because the validation event is built with
          // Sentinel.Absent.INSTANCE.
          SplashFragment.viewModelOf(fragment).eventChannel.emit(ValidateRegisterEvent(Sentinel.Absent.INSTANCE))
        else
          NavUtils.findNavController(fragment).navigate(
              R.id.action_splashFragment_to_startFragment)
    }
  }
}

/** [collectUiEffect] as a coroutine body. */
class CollectUiEffectCoroutine(private val fragment: SplashFragment) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is ignored.
   */
  override suspend fun invoke(scope: CoroutineScope) = collectUiEffect(fragment)
}
