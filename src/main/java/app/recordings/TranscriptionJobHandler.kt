/*
 * Receives the result of an Amazon Transcribe get-job request and turns it into view-model events.
 * Each callback launches a coroutine in the view model's scope. An error emits TranscribeFailed. A
 * success is routed by job status to one of three paths: another progress check, saving the
 * transcript file name and then emitting TranscribeComplete, or the same failure event. The
 * TranscribeProdResponse given at construction supplies the job name and is passed back for
 * progress checks.
 */
package app.recordings

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.domain.usecases.RecordTitleEdit
import app.domain.usecases.UpdateTranscribeFileRecordExecute
import app.domain.usecases.UpdateTranscribeFileRecordUseCaseImpl
import app.recorder.event.ViewEvent
import com.amazonaws.handlers.AsyncHandler
import com.amazonaws.services.transcribe.model.GetTranscriptionJobRequest
import com.amazonaws.services.transcribe.model.GetTranscriptionJobResult
import com.amazonaws.services.transcribe.model.TranscriptionJobStatus
import com.ellatec.recorder.entity.TranscribeProdResponse
import com.ellatec.recorder.presentation.recordings.RecordingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TranscriptionJobHandler(
    private val viewModel: RecordingsViewModel,
    private val response: TranscribeProdResponse
) :
    AsyncHandler<GetTranscriptionJobRequest, GetTranscriptionJobResult> {
    override fun onError(e: Exception) {
        val s = e.localizedMessage
        Log.e("TRANSCRIBE", "Error occurred in translating the text: $s")
        // onError is not suspending, so the emit runs in a coroutine launched in the view model's
        // scope.
        viewModel.viewModelScope.launch {
            TranscriptionErrorCoroutine(viewModel).run()
        }
    }

    override fun onSuccess(
        request: GetTranscriptionJobRequest,
        result: GetTranscriptionJobResult?
    ) {
        viewModel.viewModelScope.launch {
            // The launched coroutine's own scope is passed in, so the save flow started inside it
            // becomes its child.
            TranscriptionSuccessCoroutine(result, viewModel, response).run(this)
        }
    }

    private class TranscriptionErrorCoroutine(private val viewModel: RecordingsViewModel) {
        suspend fun run() {
            val recordingId = ViewEvent.TranscribeFailed(Unit)
            viewModel.events.emit(recordingId)
        }
    }

    private class TranscriptionSuccessCoroutine(
        private val result: GetTranscriptionJobResult?,
        private val viewModel: RecordingsViewModel,
        private val response: TranscribeProdResponse
    ) {
        suspend fun run(scope: CoroutineScope) {
            // A null result or job gives a null status, which is reported like a failed job. Any
            // status other than these three emits nothing.
            val status = result?.transcriptionJob?.transcriptionJobStatus
            // Status is a String compared with enum names; IN_PROGRESS passes the same response
            // back to the view model for another progress check.
            if (status == TranscriptionJobStatus.IN_PROGRESS.name) {
                viewModel.checkProgressOfTranscriptionJob(response)
            } else if (status == TranscriptionJobStatus.COMPLETED.name) {

                val useCase: UpdateTranscribeFileRecordUseCaseImpl =
                    viewModel.saveUseCase as UpdateTranscribeFileRecordUseCaseImpl
                // The stored file name is the job name plus .json, so job7 gives job7.json. It is
                // keyed by the current recording's ID, or by an empty ID when no recording is set.
                val params = RecordTitleEdit(
                    response.jobName + ".json",
                    viewModel.recording?.id ?: ""
                )

                UpdateTranscribeFileRecordExecute(useCase, params)
                    .flowOn(useCase.settings.dispatcher)
                    .onEach {
                        // Runs in the collecting scope, once per value the save emits, while the
                        // save itself runs on the use case's dispatcher.
                        TranscriptionSuccessEmitter(viewModel).run()
                    }
                    .launchIn(scope)
            }
            // A failed job is reported like a failed request; nothing is stored.
            if (status == TranscriptionJobStatus.FAILED.name || status == null) TranscriptionErrorCoroutine(viewModel).run()
        }


        private class TranscriptionSuccessEmitter(private val viewModel: RecordingsViewModel) {
            suspend fun run() {
                viewModel.events.emit(ViewEvent.TranscribeComplete(Unit))
            }
        }

    }
}
