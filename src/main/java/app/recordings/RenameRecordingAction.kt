/*
 * Renames a recording: logs an analytics rename event tagged call or voice, then sends the new
 * title and the recording's ID to the view model's edit-title use case. The use case's flow runs
 * upstream on its settings dispatcher and is collected in the view model's scope, where each
 * emitted value goes to UpdateTitleRecordSuspend.
 */
package app.recordings

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.domain.usecases.EditTitleRecordExecute
import app.domain.usecases.EditTitleRecordUseCaseImpl
import app.domain.usecases.RecordTitleEdit
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RenameRecordingAction(private val activity: RecordingsActivity) : Lambda<Unit>(2),
    Function2<String, Recording, Unit> {
    override fun invoke(title: String, recording: Recording) {

        val recordAnalytics = activity.getAnalytics(activity)
        val firebase = recordAnalytics.firebase
        val params = Bundle(3)
        if (recording.type == 1) {
            params.putString("recordType", "call")
        } else {
            params.putString("recordType", "voice")
        }
        firebase.logEvent(params, "and_recordings_ButtonRename")

        val viewModel = activity.viewModel
        val id = recording.id
        val recordTitleEdit = RecordTitleEdit(title, id)
        // The view model's use case must be the Impl class, or this cast throws
        // ClassCastException.
        val useCase: EditTitleRecordUseCaseImpl =
            viewModel.editTitleUseCase as EditTitleRecordUseCaseImpl
        EditTitleRecordExecute(useCase, recordTitleEdit)
            .flowOn(useCase.settings.dispatcher)
            .onEach(UpdateTitleRecordSuspend(viewModel))
            .launchIn(viewModel.viewModelScope)
    }
}
