package helpers

import androidx.navigation.NavController
import com.ellatec.callrecorder.R

/**
 * Moves the onboarding graph on: along an action, or to the login screen. The id some callers pass
 * is the minified key of the class and means nothing.
 */
class NavigationHelper() {
    constructor(id: Int) : this()

    fun navigate(navController: NavController, actionId: Int) = navController.navigate(actionId)

    fun navigateToLogin(navController: NavController) = navigate(navController, R.id.loginFragment)
}
