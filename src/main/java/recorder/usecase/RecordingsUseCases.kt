package recorder.usecase

import app.common.CoroutineConfig
import com.ellatec.recorder.entity.Recording
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import recorder.data.RecordingParams

/* The recordings list's use cases, as the view model takes them. */

typealias RecordingIndex = Recording

/** Fetches the call history and stores it with the device's recordings (CallHistoryExecuteFlow, CallHistoryMergeFlow). */
interface CallHistoryUseCase

class CallHistoryUseCaseImpl(val repository: RecorderRepository, val settings: CoroutineConfig) : CallHistoryUseCase {
    val dispatcher get() = settings.dispatcher
}

interface RecordingCache {
    fun getDeletedRecordingList(): Flow<List<String>>
}

interface SearchRecordingsUseCase {
    fun searchRecordings(text: String): Flow<List<Recording>>
}

/** Stores a downloaded or converted recording's file, size and duration. */
interface UpdateRecordingPathUseCase {
    fun updateRecordingFile(params: RecordingParams): Flow<Unit>
}

internal class UpdateRecordingPathUseCaseImpl(val store: SearchRecordingsUseCaseImpl) : UpdateRecordingPathUseCase {
    override fun updateRecordingFile(params: RecordingParams) =
        flow { UpdateRecordingPathSuspend(this, this@UpdateRecordingPathUseCaseImpl, params) }
}

/** Converts a WAV file to MP3: emits the MP3's size in bytes and duration in milliseconds. */
interface RecordingConverter {
    fun convertRecording(files: Pair<String, String>): Flow<Pair<Long, Int>>
}

class ConvertRecordingUseCaseImpl(val settings: CoroutineConfig) : RecordingConverter {
    override fun convertRecording(files: Pair<String, String>) =
        flow { ConvertRecordingFlow(files).run(this) }.flowOn(settings.io)
}

/** Downloads a remote recording into a folder: emits the file's name. */
interface FetchRecordingUseCase {
    fun fetchRecording(folder: File, url: String): Flow<String>
}

class FetchRecordingUseCaseImpl(val settings: CoroutineConfig) : FetchRecordingUseCase {
    override fun fetchRecording(folder: File, url: String) =
        flow { DownloadRecordingFlow(folder to url).run(this) }.flowOn(settings.io)
}
