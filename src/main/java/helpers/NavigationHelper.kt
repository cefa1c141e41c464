package helpers

import androidx.navigation.NavController
import com.ellatec.callrecorder.R

/**
 * Moves the onboarding graph on: along an action, or to the login screen.
 */
class NavigationHelper {
    fun navigate(navController: NavController, actionId: Int) = navController.navigate(actionId)

    fun navigateToLogin(navController: NavController) = navigate(navController, R.id.loginFragment)
}
