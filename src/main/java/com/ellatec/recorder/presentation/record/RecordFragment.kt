/*
 * Hosts the recorder screen, wiring a nested navigation host, three mode buttons, a biometric
 * prompt and a billing client, and it shows or hides an active-call panel. The view model's state
 * and effects are collected by helper objects in coroutines tied to the view lifecycle.
 * Phone-state broadcasts reach the fragment through a CallStateForwarder that is registered in
 * onStart and unregistered in onStop. Every call callback reruns updateCallUi, which reads the
 * current audio mode. onViewCreated must run before onStart, because it creates the forwarder that
 * onStart registers.
 */
package com.ellatec.recorder.presentation.record

import android.content.Context
import android.content.IntentFilter
import android.telephony.TelephonyManager
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.button.MaterialButton
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentRecordBinding
import app.recorder.ui.ActionClickListener
import app.recorder.ui.BaseHiltFragment
import app.recorder.ui.BillingConnectionListener
import app.recorder.ui.BiometricAuthCallback
import app.recorder.ui.CallStateForwarder
import app.recorder.ui.CallStateListener
import app.recorder.ui.EasyModeClickListener
import app.recorder.ui.NormalModeClickListener
import app.recorder.ui.RecordViewModel
import app.recorder.ui.UiEffectCollector
import app.recorder.ui.UiStateCollector
import app.util.ViewUtils as VisibilityUtils
import mapper.AnalyticsLoggerProvider
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

class RecordFragment : BaseHiltFragment(R.layout.fragment_record), CallStateListener,
    PurchasesUpdatedListener {

    /**
     * Null until onViewCreated takes it from the NavHostFragment in nav_host_fragment_container.
     */
    internal var navController: NavController? = null
    /**
     * Inflated from R.navigation.nav_recorder in onViewCreated; it stays null before then or if
     * navController is null.
     */
    internal var navGraph: NavGraph? = null
    internal val navigationController get() = navController

    /**
     * Main-thread executor, so biometric callbacks run on the UI thread. It is assigned in
     * onViewCreated before the prompt that needs it.
     */
    private lateinit var executor: Executor
    internal var biometricPrompt: BiometricPrompt? = null
    internal var promptInfo: BiometricPrompt.PromptInfo? = null
    /**
     * lateinit and created in onViewCreated. onStart registers it, so it must exist before the
     * first onStart.
     */
    private lateinit var callStateForwarder: CallStateForwarder

    /**
     * Built once per fragment instance with DATA_MAPPER_ELEMENT_COUNT and exposed read-only
     * through analyticsProvider.
     */
    private val dataMapper = AnalyticsLoggerProvider(DATA_MAPPER_ELEMENT_COUNT)
    internal val analyticsProvider get() = dataMapper

    internal val viewBinding: FragmentRecordBinding by viewBinding(FragmentRecordBinding::bind)
    internal val viewModel: RecordViewModel by viewModels()

    /**
     * Refreshes the panel before listening, so a call that began while the fragment was stopped is
     * shown. It then registers for ACTION_PHONE_STATE_CHANGED until onStop.
     */
    override fun onStart() {
        super.onStart()
        updateCallUi()
        requireContext().registerReceiver(callStateForwarder, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
    }

    override fun onStop() {
        // Removes the receiver registered in onStart, so each start and stop pair adds it and
        // removes it once.
        requireContext().unregisterReceiver(callStateForwarder)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and launched again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            UiStateCollector(this@RecordFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            UiEffectCollector(this@RecordFragment).collect()
        }

        executor = ContextCompat.getMainExecutor(requireContext())
        // This fragment is the purchases listener, so purchase results arrive in
        // onPurchasesUpdated. The client is stored on the view model, and its connection is
        // started only when btnCallActive is tapped.
        viewModel.billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this)
            .enablePendingPurchases()
            .build()
        callStateForwarder = CallStateForwarder(this)

        /*
         * Instantiate a new BiometricPrompt .
         * The following supported authentication types are available:
         *      Authenticators.BIOMETRIC_STRONG, which represents Class 3 (strong) biometrics.
         *      Authenticators.BIOMETRIC_WEAK, which represents Class 2 (weak) biometrics.
         *      Authenticators.DEVICE_CREDENTIAL, which represents Lock Screen credentials, such as
         *      a passcode, PIN, or pattern.
         */
        biometricPrompt = BiometricPrompt(this, executor, BiometricAuthCallback(this))

        // Accepts Class 2 biometrics or the lock-screen credential.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric login for my app")
            .setSubtitle("Log in using your biometric credential")
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()

        viewBinding.run {
            // The cast assumes nav_host_fragment_container holds a NavHostFragment; if that
            // fragment is missing, the cast throws.
            navController = (childFragmentManager
                .findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
                .navController
            navGraph = navController
                ?.navInflater
                ?.inflate(R.navigation.nav_recorder)
            // Each listener is given the whole fragment rather than a single callback.
            btnEasyMode.setOnClickListener(EasyModeClickListener(this@RecordFragment))
            btnNormalMode.setOnClickListener(NormalModeClickListener(this@RecordFragment))
            btnShowRecordings.setOnClickListener(ActionClickListener(this@RecordFragment))
        }
    }

    /**
     * All six CallStateListener callbacks only refresh the panel, so the audio mode, not the event
     * type, decides what is shown.
     */
    override fun onIncomingCallAnswered() {
        updateCallUi()
    }

    override fun onIncomingCallEnded() {
        updateCallUi()
    }

    override fun onIncomingCallRinging() {
        updateCallUi()
    }

    /**
     * Reads the AudioManager mode on each call: MODE_IN_CALL shows layoutCallActive, and any other
     * mode, such as MODE_NORMAL, hides it.
     */
    private fun updateCallUi() {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        viewBinding.run {
            if (audioManager.mode == AudioManager.MODE_IN_CALL) {
                VisibilityUtils.show(layoutCallActive)
            } else {
                VisibilityUtils.hide(layoutCallActive)
            }
            // The click listener is replaced on every refresh, so only one is attached. A tap
            // starts a billing connection whose result goes to BillingConnectionListener, and the
            // safe call skips it when billingClient is null.
            btnCallActive.setOnClickListener {
                it as MaterialButton
                viewModel.billingClient?.startConnection(BillingConnectionListener(viewModel))
            }
        }
    }

    override fun onMissedCall() {
        updateCallUi()
    }

    override fun onOutgoingCallEnded() {
        updateCallUi()
    }

    override fun onOutgoingCallStarted() {
        updateCallUi()
    }

    /**
     * Each outcome only logs debugMessage under BILLING_TAG. An OK result with null purchases
     * falls through to the last branch.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null) {
            Log.i("BILLING_TAG", billingResult.debugMessage)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i("BILLING_TAG", billingResult.debugMessage)
        } else {
            Log.i("BILLING_TAG", billingResult.debugMessage)
        }
    }

    companion object {
        private const val DATA_MAPPER_ELEMENT_COUNT = 25
    }
}
