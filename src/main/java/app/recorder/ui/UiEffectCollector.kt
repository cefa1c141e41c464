/*
 * Collects the view model's events while the fragment's view is at least STARTED, and acts only on
 * PasscodeEnabled. An enabled passcode shows the biometric prompt, and BiometricAuthCallback then
 * opens recordings on success. A disabled passcode opens the recordings screen directly.
 */
package app.recorder.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.biometric.BiometricFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.record.RecordFragment
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import app.recorder.event.ViewEvent
import app.recorder.event.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UiEffectCollector(private val fragment: RecordFragment) {
  suspend fun collect() {
    // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
    // return, so no events are handled while the view is stopped.
    this.fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      UiEffectEmitCollector(fragment).collect()
    }
  }

  internal class UiEffectEmitCollector(private val fragment: RecordFragment) {
    suspend fun collect() {
      this.fragment.viewModel.events.collect {
        // A fresh handler is built for each event; it holds only the fragment, so no state carries
        // over between events.
        BiometricEffectHandler(fragment).emit(it)
      }
    }

    internal class BiometricEffectHandler(private val fragment: RecordFragment) : FlowCollector<UiEvent> {
      override suspend fun emit(value: UiEvent) {
        if (value is ViewEvent.PasscodeEnabled) {
          if(value.enabled) {
            val biometricPrompt = fragment.biometricPrompt
            val promptInfo = fragment.promptInfo
            // When no prompt is set, nothing happens; when a prompt exists, promptInfo must be set
            // too.
            biometricPrompt?.authenticate(promptInfo!!)
          } else {
            val context = fragment.requireContext()
            val intent = Intent(context, RecordingsActivity::class.java)
            context.startActivity(intent)
          }
        }
      }
    }
  }
}
