package app.recorder.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.biometric.BiometricFragment
import androidx.biometric.c0
import androidx.biometric.g0_2
import androidx.biometric.p0_2
import androidx.biometric.q0_2
import androidx.fragment.app.a_2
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
    // return, so effects emitted while stopped are not handled here.
    this.fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      UiEffectEmitCollector(fragment).collect()
    }
  }

  internal class UiEffectEmitCollector(private val fragment: RecordFragment) {
    suspend fun collect() {
      this.fragment.viewModel.effects.collect {
        // A fresh handler per effect; it keeps no state between effects.
        BiometricEffectHandler(fragment).emit(it)
      }
    }

    internal class BiometricEffectHandler(private val fragment: RecordFragment) : FlowCollector<UiEvent> {
      override suspend fun emit(value: UiEvent) {
        // Only PasscodeEnabled is acted on; every other effect is ignored.
        if (value is ViewEvent.PasscodeEnabled) {
          if(value.enabled) {
            val biometricPrompt = fragment.biometricPrompt
            val promptInfo = fragment.promptInfo
            val clientController = biometricPrompt.a
            // With no `a`, authentication is not started and only the logged error remains.
            if (clientController == null) {
              Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            } else {
              val fragmentManager = clientController
              if (fragmentManager.P()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
              } else {
                val host = biometricPrompt.b
                // From here `fragment` is the BiometricFragment, not the RecordFragment. An
                // existing one is found by tag and reused, so repeated effects never add a second
                // copy.
                var fragment = fragmentManager.E("androidx.biometric.BiometricFragment") as BiometricFragment?
                if (fragment == null) {
                  fragment = BiometricFragment()
                  val arguments = Bundle()
                  arguments.putBoolean("host_activity", host)
                  fragment.b0(arguments)
                  val fragmentTransaction = a_2(fragmentManager)
                  fragmentTransaction.h(0, fragment, "androidx.biometric.BiometricFragment", 1)
                  fragmentTransaction.e()
                  fragmentManager.y(true)
                  fragmentManager.F()
                }
                val fragmentActivity = fragment.p()
                val authArgs = fragment.l0
                authArgs.f = promptInfo
                var authenticators = promptInfo.f
                // An unset value of 0 is treated as 255, so the exact-15 check below never matches
                // it.
                if (authenticators == 0) {
                  authenticators = 255
                }
                // `g` is set only below API 30 with authenticators exactly 15; otherwise it is
                // cleared to null.
                authArgs.g = if (Build.VERSION.SDK_INT < 30 && authenticators == 15) g0_2.a() else null
                authArgs.k = if (fragment.g0()) fragment.u(R.string.confirm_device_credential_password) else null
                // True only on API 29 when none of the has_fingerprint, has_face or has_iris
                // arguments is true; a missing argument falls back to the package-manager check.
                var isManagingDeviceCredentialButton = (Build.VERSION.SDK_INT == 29 
                    && !fragment.f.getBoolean("has_fingerprint", fragmentActivity != null 
                        && fragmentActivity.packageManager != null && p0_2.a(fragmentActivity.packageManager)) 
                    && !fragment.f.getBoolean("has_face", Build.VERSION.SDK_INT >= 29 && fragmentActivity != null 
                        && fragmentActivity.packageManager != null && q0_2.a(fragmentActivity.packageManager)) 
                    && !fragment.f.getBoolean("has_iris", Build.VERSION.SDK_INT >= 29 && fragmentActivity != null 
                        && fragmentActivity.packageManager != null && q0_2.b(fragmentActivity.packageManager)))

                // Even off API 29 the flag is forced on when g0() holds and the check with 255
                // returns anything other than 0.
                if (!isManagingDeviceCredentialButton && fragment.g0()) {
                  val canAuthenticateResult = c0(c0.c_2(fragmentActivity)).a(255)
                  if (canAuthenticateResult != 0) {
                    isManagingDeviceCredentialButton = true
                  }
                }
                
                // Three exclusive paths: the flag sets `n` and calls i0(); otherwise `p` delays
                // n0's work by 600 ms; otherwise n0() runs at once.
                if (isManagingDeviceCredentialButton) {
                  authArgs.n = true
                  fragment.i0()
                } else if (authArgs.p) {
                  fragment.m0.postDelayed(BiometricFragment.f_2(fragment), 600L)
                } else {
                  fragment.n0()
                }
              }
            }
          } else {
            // With the passcode off, the recordings screen opens directly, with no prompt.
            val context = fragment.requireContext()
            val intent = Intent(context, RecordingsActivity::class.java)
            context.startActivity(intent)
          }
        }
      }
    }
  }
}
