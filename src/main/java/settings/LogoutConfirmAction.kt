/*
 * Runs when logout is confirmed. It logs an analytics event, shows the progress indicator, then
 * collects the logout flow and writes each result into settingsState for the screen to render.
 */
package settings

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LogoutConfirmAction(private val fragment: SettingsFragment) :
    ((DialogInterface) -> Unit) {

    override fun invoke(confirmedDialog: DialogInterface) {
        fragment.analyticsHelper.forContext(fragment.requireContext()).logEvent("and_settings_Logout")
        fragment.viewBinding.progressRecording.visibility = View.VISIBLE
        val viewModel = fragment.viewModel
        // Collected in viewModelScope, so the logout keeps running if the fragment's view is
        // destroyed; it stops only when the view model is cleared.
        viewModel
            .logoutSource
            .logoutFlow()
            .onEach { result ->
                viewModel.settingsState.value = result
            }
            .launchIn(viewModel.viewModelScope)
    }
}
