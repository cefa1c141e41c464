/*
 * Sets up the easy mode screen by binding its layout, getting its own view model and a recorder
 * view model owned by its grandparent fragment, and passing itself to separate listener and
 * collector objects. Those helpers take the fragment and reach the screen through its internal
 * fields. All wiring happens in onViewCreated, once the view exists.
 */
package com.ellatec.recorder.presentation.easymode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.presentation.easymode.BillingConnectListener
import app.presentation.easymode.CallStateListener
import app.presentation.easymode.ContactListAdapter
import app.presentation.easymode.EasyModeClickListener
import app.presentation.easymode.EasyModeViewModel
import app.presentation.easymode.UiEffectListener
import app.presentation.easymode.UiStateCollector
import app.recorder.ui.RecordViewModel
import app.recorder.ui.BaseHiltFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentEasyModeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EasyModeFragment : BaseHiltFragment(R.layout.fragment_easy_mode) {

    /**
     * The binding is built from the fragment's view, so it is usable only while that view exists.
     */
    internal val viewBinding by viewBinding(FragmentEasyModeBinding::bind)
    internal val easyModeViewModel by viewModels<EasyModeViewModel>()

    // Shared with the fragment two levels up in the hierarchy.
    internal val recorderViewModel by viewModels<RecordViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Hilt injects this field when the fragment is attached, so it is set before onViewCreated
     * runs.
     */
    @Inject
    lateinit var contactAdapter: ContactListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // The billing listener gets the whole fragment rather than the binding.
            btnCallAndRecord.setOnClickListener(BillingConnectListener(this@EasyModeFragment))

            // The end icon listener gets both the fragment and this binding.
            tilPhone.setEndIconOnClickListener(
                EasyModeClickListener(this@EasyModeFragment, this)
            )

            // This collection runs in the view lifecycle scope, so it is cancelled when the view
            // is destroyed and starts again with each new view.
            viewLifecycleOwner.lifecycleScope.launch(
                block = { UiStateCollector(this@EasyModeFragment).collectUiState() }
            )

            // The listener object is passed as the suspending block itself, and it runs only while
            // the view is at least started.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                UiEffectListener(easyModeFragment = this@EasyModeFragment)
            )

            viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                CallStateListener(easyModeFragment = this@EasyModeFragment)
            )
        }
    }
}
