/*
 * Shows the normal recording mode's screen, with a view model scoped to this fragment. When the
 * view is created, it starts the recording-state and event observers in the view's lifecycle scope
 * and attaches a record click listener built from the fragment.
 */
package com.ellatec.recorder.presentation.normalmode

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentNormalModeBinding
import id.BaseFragment
import id.NormalModeViewModel
import id.RecordClickListener
import id.observeEvents
import id.observeRecordingState
import app.recorder.ui.RecordViewModel

class NormalModeFragment : BaseFragment(R.layout.fragment_normal_mode) {

    private val binding by viewBinding(FragmentNormalModeBinding::bind)

    private val viewModel: NormalModeViewModel by viewModels()

    // Получаем parentViewModel по иерархии (2 уровня вверх)
    private val parentViewModel: RecordViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Both coroutines use the view lifecycle, so they are cancelled when the view is destroyed.
     */
    override fun onViewCreated(view: View) = with(binding) {
        // Подписка на состояние записи
        this@NormalModeFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted suspends this block while the view is below STARTED.
            this@NormalModeFragment.observeRecordingState()
        }

        // Подписка на одноразовые события
        this@NormalModeFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A separate coroutine lets this observer run alongside the state observer, even if
            // that one never returns.
            this@NormalModeFragment.observeEvents()
        }

        // Обработка нажатия кнопки
        button.setOnClickListener(RecordClickListener(this@NormalModeFragment))
    }
}
