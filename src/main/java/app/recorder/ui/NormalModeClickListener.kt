/*
 * On a click, logs an analytics event marked as normal mode. It then navigates from easy mode to
 * normal mode, unless normal mode is already the current destination.
 */
package app.recorder.ui

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.record.RecordFragment

internal class NormalModeClickListener(val fragment: RecordFragment) : View.OnClickListener {

	override fun onClick(v: View?) {
		val toggleButton = v as MaterialButton
		val context =fragment.requireContext()
		fragment.analyticsProvider.get(context).apply {
			val bundle = Bundle()
			bundle.putString("mode","normalMode")
			// EasyModeClickListener sends the same event name, so only the mode value tells the
			// two buttons apart.
			this.analyticsLogger.logEvent(bundle, "and_home_ButtonCall")
		}
		val navigationController = fragment.navigationController
		// Already showing this mode: nothing to switch to.
		if (navigationController?.currentDestination?.id == R.id.normalModeFragment) return
		// With no controller, navigation is skipped, but the event has already been logged.
		if(navigationController != null) {
			navigationController.navigate(R.id.action_easyModeFragment_to_normalModeFragment)
		}
	}

}
