package app.recordings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.transcribe.AmazonTranscribeAsyncClient
import com.amazonaws.services.transcribe.model.GetTranscriptionJobRequest
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ellatec.recorder.entity.TranscribeProdRequest
import com.ellatec.recorder.entity.TranscribeProdResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RecordingsViewModel(
    private val recordingRepository: RecordingRepository,
    private val uploadUseCase: UploadRecordingUseCase,
    private val fetchUseCase: FetchRecordingUseCase,
    private val convertUseCase: ConvertRecordingUseCase,
    private val saveUseCase: SaveRecordingUseCase,
    private val deleteUseCase: DeleteRecordingUseCase,
    private val renameUseCase: RenameRecordingUseCase,
    private val recordingsStore: RecordingCache,
    private val updateRepository: SearchRecordingsUseCase,
    private val listRepository: RecordingListRepository,
    private val transcribeRepository: UpdateRecordingPathUseCase,
    private val convertFlow: TranscribeRepository,
    private val errorMapper: ErrorMapper
) : ViewModel() {

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, and emit waits
     * for current collectors.
     */
    private val events = MutableSharedFlow<RecordingsEvent>()
    val uiState = events.asSharedFlow()

    private val mutableState = MutableStateFlow<RecordingsViewState>(ViewStateInitial)
    val state = mutableState.asStateFlow()
    var recording: Recording? = null

    private val params = RecordingParams()

    private lateinit var s3Client: AmazonS3Client
    private var transcribeClient: AmazonTranscribeAsyncClient? = null

    private var recordingState: RecordingState? = null

    suspend fun transcribeProd(recording: Recording?, fileKey: String?, fileName: String?) {
        this.recording = recording
        // An empty transcription counts as missing, so it triggers a new server request.
        val internalTranscribeFileName = if (recording?.transcription?.isNotEmpty() == true) recording.transcription else null

        if (internalTranscribeFileName != null) {
            // A stored transcription is published directly and no network call is made.
            withContext(Dispatchers.Default) {
                mutableState.update { RecordingsState.Transcribed(internalTranscribeFileName) }
            }
        } else {
            // A new client is built per call; use closes it only after the status check below
            // returns, including its wait.
            HttpClient(Android) {
                install(DefaultRequest) { contentType(ContentType.Application.Json) }
                install(ContentNegotiation) { json() }
            }.use { client ->
                val transcribeProdResponse: TranscribeProdResponse =
                    client.post("https://api.example/prod/transcribe") {
                        contentType(ContentType.Application.Json)
                        setBody(TranscribeProdRequest(fileKey, fileName))
                    }.body()
                checkProgressOfTranscriptionJob(transcribeProdResponse)
            }
        }
    }

    suspend fun checkProgressOfTranscriptionJob(transcribeResponse: TranscribeProdResponse) {
        // Waits 10000 ms (ten seconds) before the first status query.
        delay(10000)
        var getTranscriptionJobRequest = GetTranscriptionJobRequest()
        getTranscriptionJobRequest.transcriptionJobName = transcribeResponse.jobName
        // When transcribeClient is null, no query is sent and nothing further is published.
        transcribeClient?.getTranscriptionJobAsync(
            getTranscriptionJobRequest,
            TranscriptionJobHandler(this, transcribeResponse)
        )
    }

    fun convertRecordingFile(shortFileName: String?, fileName: String) {
        // A null shortFileName appears as the text "null" in both keys.
        val recordingFilePath = "$shortFileName/$fileName"
        // Replaces every ".wav", so "take.wav" becomes "take.mp3"; a name without ".wav" is kept
        // unchanged.
        val extension = fileName.replace(".wav", ".mp3")
        params.fileName = extension
        // Pair of source key and converted key, for example ("dir/take.wav", "dir/take.mp3").
        val recordingFileNameKey = Pair(recordingFilePath, "$shortFileName/$extension")

        convertFlow
            .convertRecording(recordingFileNameKey)
            .onEach { result ->
                // Both values arrive in thousandths and are stored in whole units
                params.size = (result.first / 1000).toInt()
                params.duration = result.second / 1000
                // params is filled before the state is emitted, so a later updateRecording sees
                // these values.
                mutableState.update { RecordingsState.Converted(result) }
            }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    private val remoteConfig: FirebaseRemoteConfig =
        Firebase.remoteConfig.apply {
            // Completion is ignored, so reads before the fetch finishes get defaults or earlier
            // activated values.
            setConfigSettingsAsync(remoteConfigSettings {})
            fetchAndActivate().addOnCompleteListener { }
        }

    fun updateRecording() {
        transcribeRepository
            .updateRecordingWithAsrResult(params)
            .onEach {
                // With no current recording nothing is copied, but the loading flag is still
                // cleared.
                recording?.let { current ->
                    current.duration = params.duration
                    current.size = params.size
                    current.fileName = params.fileName
                    mutableState.update { RecordingsState.RecordingUpdated(current) }
                }
            }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .onCompletion { events.emit(LoadingEvent(false)) }
            .launchIn(viewModelScope)
    }

    /**
     * userName is passed unchanged, possibly null, into every Loaded state.
     */
    fun loadDeletedRecordings(userName: ArrayList<String>?) {
        recordingsStore
            .getDeletedRecordingList()
            .onStart { events.emit(LoadingEvent(true)) }
            .onEach { recordings -> mutableState.update { RecordingsState.Loaded(recordings, userName) } }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }
}
