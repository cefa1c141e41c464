/*
 * Backs the recordings screen. Each public method starts a flow or coroutine in viewModelScope,
 * and results reach the screen through two channels: the one-shot events flow for loading and
 * errors, and the state flow holding the latest ViewEvent. The current recording and the shared
 * params object tie the steps together. Downloading or transcribing sets recording, which copies
 * its id into params; conversion then fills params with the new name, size and duration;
 * updateRecording stores params and copies them back into recording. Transcription either loads an
 * existing transcript or asks the server to start a job and checks on it ten seconds later.
 */
package app.recordings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazonaws.regions.RegionUtils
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
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.di.ServerSettings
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
import kotlinx.coroutines.launch
import app.domain.usecases.DeleteRecordingUseCase
import app.domain.usecases.EditTitleRecordUseCase
import app.domain.usecases.FavoriteRecordUseCase
import app.domain.usecases.FetchCallHistoryUseCase
import app.domain.usecases.GetFavoriteRecordingUseCase
import app.domain.usecases.UpdateTranscribeFileRecordUseCase
import app.recorder.event.ErrorState
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import com.amazonaws.auth.AWSCredentialsProvider
import com.ellatec.recorder.entity.Recording
import errors.ErrorMapper
import java.io.File
import recorder.data.RecordingParams
import recorder.usecase.CallHistoryUseCase
import recorder.usecase.FetchRecordingUseCase
import recorder.usecase.RecordingCache
import recorder.usecase.SearchRecordingsUseCase
import recorder.usecase.RecordingConverter
import recorder.usecase.UpdateRecordingPathUseCase

class RecordingsViewModel(
    val callHistoryUseCase: CallHistoryUseCase,
    val fetchCallHistoryUseCase: FetchCallHistoryUseCase,
    private val fetchUseCase: FetchRecordingUseCase,
    val favoriteUseCase: FavoriteRecordUseCase,
    val saveUseCase: UpdateTranscribeFileRecordUseCase,
    private val deleteUseCase: DeleteRecordingUseCase,
    val editTitleUseCase: EditTitleRecordUseCase,
    private val recordingsStore: RecordingCache,
    private val searchUseCase: SearchRecordingsUseCase,
    private val favoritesListUseCase: GetFavoriteRecordingUseCase,
    private val updatePathUseCase: UpdateRecordingPathUseCase,
    private val recordingConverter: RecordingConverter,
    val errorMapper: ErrorMapper
) : ViewModel() {

    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nothing collects is lost rather than kept for later.
     */
    @JvmField val events = MutableSharedFlow<UiEvent>()
    val uiState = events.asSharedFlow()

    /**
     * Holds only the latest ViewEvent, starting at null. StateFlow skips a value equal to the
     * current one, so an equal event in a row does not reach collectors again.
     */
    @JvmField val mutableState = MutableStateFlow<UiEvent?>(null)
    val state = mutableState.asStateFlow()
    /**
     * Assigning a recording keeps params.id in step with it. Null gives an empty id. The
     * initializer sets the field directly, so it does not run this setter.
     */
    var recording: Recording? = null
        set(value) {
            field = value
            params.id = value?.id.orEmpty()
        }

    val params = RecordingParams()

    @JvmField var s3Client: AmazonS3Client? = null
    private var transcribeClient: AmazonTranscribeAsyncClient? = null

    @JvmField var credentialsProvider: AWSCredentialsProvider? = null

    init {
        // The bucket's client (uploads, stored transcripts) and the transcription jobs' client.
        s3Client = AmazonS3Client(credentialsProvider, RegionUtils.getRegion("eu-central-1"))
        transcribeClient = AmazonTranscribeAsyncClient(credentialsProvider)
    }

    /**
     * Sets the current recording first, so params.id matches it for the later steps.
     */
    suspend fun transcribeProd(recording: Recording?, fileKey: String?, fileName: String?) {
        this.recording = recording
        // A null or empty transcription takes the server path below.
        val internalTranscribeFileName = if (recording?.transcription?.isNotEmpty() == true) recording.transcription else null

        if (internalTranscribeFileName != null) {
            // An existing transcript is fetched on the Default dispatcher, and the server is not
            // called.
            withContext(Dispatchers.Default) {
                (FetchTranscribeObject(this@RecordingsViewModel, internalTranscribeFileName, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        } else {
            // A new client is built for each request, and use closes it once the response is read
            // and the job check has been scheduled.
            HttpClient(OkHttp) {
                install(DefaultRequest) { contentType(ContentType.Application.Json) }
                install(ContentNegotiation, ContentTypeInstaller())
                install(Logging, LoggingInstaller())
            }.use { client ->
                val transcribeProdResponse: TranscribeProdResponse =
                    client.post(ServerSettings.cr + "prod/transcribe") {
                        contentType(ContentType.Application.Json)
                        // Null keys or names are sent as empty strings.
                        setBody(TranscribeProdRequest(fileKey.orEmpty(), fileName.orEmpty()))
                    }.body()
                checkProgressOfTranscriptionJob(transcribeProdResponse)
            }
        }
    }

    /**
     * Waits ten seconds before the status query. The query runs on the AWS async client, and its
     * result goes to TranscriptionJobHandler, not back to this coroutine. If transcribeClient is
     * null, nothing is queried.
     */
    suspend fun checkProgressOfTranscriptionJob(transcribeResponse: TranscribeProdResponse) {
        delay(10000)
        var getTranscriptionJobRequest = GetTranscriptionJobRequest()
        getTranscriptionJobRequest.transcriptionJobName = transcribeResponse.jobName
        transcribeClient?.getTranscriptionJobAsync(
            getTranscriptionJobRequest,
            TranscriptionJobHandler(this, transcribeResponse)
        )
    }

    fun convertRecordingFile(recordingFolder: String?, fileName: String) {
        // A null recordingFolder appears as the text "null" in both keys.
        val recordingFilePath = "$recordingFolder/$fileName"
        // Despite its name, this holds the new file name. For example, "talk.wav" becomes
        // "talk.mp3", so with folder "/rec" the pair is ("/rec/talk.wav", "/rec/talk.mp3"). A name
        // without ".wav" stays the same, so both paths match.
        val extension = fileName.replace(".wav", ".mp3")
        params.fileName = extension
        val recordingFileNameKey = Pair(recordingFilePath, "$recordingFolder/$extension")

        recordingConverter
            .convertRecording(recordingFileNameKey)
            .onEach { result ->
                // Both values arrive in thousandths and are stored in whole units
                params.size = (result.first / 1000).toInt()
                params.duration = result.second / 1000
                // Sizes and duration are only stored in params here. updateRecording must run
                // afterwards to save them and copy them into recording.
                mutableState.update { ViewEvent.ConvertRecording(result) }
            }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    private val remoteConfig: FirebaseRemoteConfig =
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings(RemoteConfigSettingsInit))
            fetchAndActivate().addOnCompleteListener { }
        }

    /**
     * Sends the whole params object, so conversion and the setting of recording must come first.
     */
    fun updateRecording() {
        updatePathUseCase
            .updateRecordingFile(params)
            .onEach {
                // If no recording is set, the update is saved but nothing is copied or shown.
                recording?.let { current ->
                    current.duration = params.duration
                    current.size = params.size
                    current.fileName = params.fileName
                    mutableState.update { ViewEvent.UpdateRecording(current) }
                }
            }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .onCompletion { events.emit(LoadingEvent(false)) }
            .launchIn(viewModelScope)
    }

    /**
     * Merges the recordings on the device with the call history, less the deleted ones, and shows the stored list.
     */
    fun setRecordings(recordings: ArrayList<Recording>) {
        // Shows loading as soon as collection starts, then passes each emitted deleted list with
        // the given recordings to FetchCallHistoryResult.
        recordingsStore
            .getDeletedRecordingList()
            .onStart { events.emit(LoadingEvent(true)) }
            .onEach { FetchCallHistoryResult(this, recordings)(it) }
            .catch { events.emit(ErrorEvent(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    @Suppress("UNCHECKED_CAST")
    fun searchRecordings(text: String) {
        // Each result list goes to SearchRecordingCollector. Failures are reported as ErrorState
        // rather than ErrorEvent.
        searchUseCase
            .searchRecordings(text)
            .onEach(SearchRecordingCollector(this, null) as suspend (List<Recording>) -> Unit)
            .catch { events.emit(ErrorState(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    @Suppress("UNCHECKED_CAST")
    fun getFavoriteHistory() {
        // Each favorites list is handed to GetFavoritesCollector. Failures are reported as
        // ErrorState.
        favoritesListUseCase
            .execute()
            .onEach(GetFavoritesCollector(this, null) as suspend (List<Recording>) -> Unit)
            .catch { events.emit(ErrorState(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    /** Deletes the row and keeps its id among the deleted ones, so the call history does not bring it back. */
    fun deleteRecording(recording: Recording, position: Int) {
        // The position is only passed on in the DeleteRecording event, so the screen can remove
        // that row. It is not checked against the list here.
        deleteUseCase
            .execute(recording.id)
            .onEach { mutableState.update { ViewEvent.DeleteRecording(position) } }
            .catch { events.emit(ErrorState(errorMapper.map(it))) }
            .launchIn(viewModelScope)
    }

    /** Downloads a remote recording into [folder]; the screen then converts or stores it. */
    fun downloadRecording(folder: File, recording: Recording) {
        // Setting recording first gives params the id that a later conversion and updateRecording
        // will use.
        this.recording = recording
        fetchUseCase
            .fetchRecording(folder, recording.path)
            .onStart { DownloadRecordingCoroutine(this@RecordingsViewModel).run() }
            .onEach { name -> mutableState.update { ViewEvent.DownloadRecording(name) } }
            .catch { DownloadRecordingErrorHandler(this@RecordingsViewModel).handle(it) }
            .launchIn(viewModelScope)
    }

    fun onUnplayableRecording() {
        // Launched because emit suspends and this method does not.
        viewModelScope.launch { events.emit(ErrorState("The recording is empty and cannot be played.")) }
    }
}
