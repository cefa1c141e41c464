/*
 * Handles the biometric prompt's outcome for the record screen. Errors and rejected attempts are
 * shown as short toasts, and a successful authentication opens the recordings screen.
 */
package app.recorder.ui

import android.content.Intent
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import com.ellatec.recorder.presentation.record.RecordFragment
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

internal class BiometricAuthCallback(private val fragment: RecordFragment) : BiometricPrompt.AuthenticationCallback() {

	override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
		// An empty error string falls back to a cancellation message instead of showing
		// "Authentication error: " with nothing after it.
		val errorMessage = if (errString.isNotEmpty()) "Authentication error: $errString" else "Authentication canceled."
      Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
	}

	override fun onAuthenticationFailed() {
      Toast.makeText(fragment.requireContext(), "Authentication failed", Toast.LENGTH_SHORT).show()
	}

	override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
		// Open the recordings screen once the user is authenticated
      val context = fragment.requireContext()
      val intent = Intent(context, RecordingsActivity::class.java)
      context.startActivity(intent)
	}

}
