/*
 * On a button click, runs the passcode use case of the fragment's view model as a flow on that use
 * case's own dispatcher. Each emitted value goes to a PasscodeCollector, in the view model's
 * scope.
 */
package app.recorder.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import com.ellatec.recorder.presentation.record.RecordFragment
import app.domain.usecases.GetPasscodeExecute
import app.domain.usecases.GetPasscodeUseCaseImpl
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ActionClickListener(val fragment: RecordFragment) : View.OnClickListener {

	override fun onClick(v: View?) {
		val switchButton = v as MaterialButton
		val viewModel = fragment.viewModel;
		// Requires useCase to be a GetPasscodeUseCaseImpl, because its settings supply the
		// dispatcher; launchIn returns at once.
		GetPasscodeExecute(viewModel.useCase).asFlow()
				.flowOn((viewModel.useCase as GetPasscodeUseCaseImpl).settings.dispatcher)
				.onEach(PasscodeCollector(viewModel))
				.launchIn(viewModel.viewModelScope)
	}
}
