package content

import com.ellatec.onboarding.presentation.main.OnboardingNavigator
import recorder.ui.RecorderNavigator

/**
 * The navigator of each screen: [Sentinel.Unset] (no session) is onboarding's login, any other
 * ([Sentinel.Absent], no screen named) the main screen.
 */
object NavigatorProvider : ContextInitializer.Marker {
    override fun get(screen: Sentinel): ContextInitializer =
        if (screen is Sentinel.Unset) OnboardingNavigator else RecorderNavigator
}
