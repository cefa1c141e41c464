/*
 * Shows the device's call and voice recordings as a list and lets the user search, filter, show
 * favourites and play one. onCreate starts two coroutines on lifecycleScope that take this
 * activity, then gives RecordingsViewModel the list from loadRecordings and wires the toolbar,
 * search field and buttons to view-model calls. loadRecordings chooses its sources by storage mode
 * and API level, then merges them and sorts them newest first. postRecordings hands a list to the
 * main looper through ActionRunnable. playRecording stores the chosen position and recording, logs
 * the play, then downloads, converts, reports or opens the player, depending on the recording's
 * path and duration.
 */
package com.ellatec.recorder.presentation.recordings

import app.util.hide
import app.util.show
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import by.kirich1409.viewbindingdelegate.viewBinding
import app.util.DeviceUtils
import app.util.SpacingItemDecoration
import com.lokalise.sdk.LokaliseContextWrapper
import com.ellatec.callrecorder.R
import com.ellatec.recorder.entity.Transcription
import androidx.fragment.app.DialogFragment
import app.media.LocaleComparator
import app.media.MediaUtils
import app.media.LanguageItem
import app.ui.dispatch.ActionRunnable
import share.StoragePathUtils
import com.ellatec.recorder.entity.Recording
import app.util2.AppUtils
import java.io.File
import app.player.PlayerFragment
import kotlinx.coroutines.launch
import app.recordings.InjectableActivity
import app.recordings.RecordingsAdapter
import app.recordings.RecordingsViewModel
import com.ellatec.callrecorder.databinding.FragmentRecordingBinding as RecordingBinding
import app.analytics.AnalyticsLoggerProvider
import app.recordings.CollectUiEffectCoroutine
import app.recordings.CollectUiStateCoroutine
import app.util.hideSoftKeyboard
import app.util.showSoftKeyboard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RecordingsActivity : InjectableActivity(R.layout.fragment_recording) {

    /**
     * Each call to analytics builds its logger from this provider, and getAnalytics goes through
     * the same path.
     */
    private val analyticsFactory = AnalyticsLoggerProvider(25)
    private val binding by viewBinding(RecordingBinding::bind)

    val viewModel: RecordingsViewModel by viewModels()
    val viewBinding: RecordingBinding get() = binding

    var recordingsAdapter: RecordingsAdapter? = null
    var filterActive = false
    val localeItems = arrayListOf<LanguageItem>()
    val reorderedLanguages = arrayListOf<LanguageItem>()

    var currentRecording: Recording? = null
    var selectedLanguage: LanguageItem? = null
    var languageDialog: DialogFragment? = null
    var speechToTextDialog: DialogFragment? = null
    /**
     * Set by playRecording to the position of the last recording the user chose to play.
     */
    var playingPosition: Int = 0
    var currentTranscription: Transcription? = null

    /**
     * Wraps the base context before any resources are read, so this activity's string lookups go
     * through the Lokalise SDK.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    fun analytics(context: Context): AnalyticsLogger = analyticsFactory.create(context)

    fun getAnalytics(context: Context) = analytics(context)

    fun postRecordings(list: List<Recording>) = showRecordings(list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in every onCreate, so the screen event is logged again when the activity is
        // recreated.
        analytics(this).logEvent("and_recordings_Screen")

        // Both collectors are bound to lifecycleScope and are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { CollectUiStateCoroutine(this@RecordingsActivity).run() }
        lifecycleScope.launch { CollectUiEffectCoroutine(this@RecordingsActivity).run() }

        // The first load runs on the calling thread before any listener is attached; btnAll
        // repeats the same call later.
        viewModel.setRecordings(loadRecordings())

        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_help -> {
                    // Returning true marks the menu click as handled, and every other item id
                    // returns false.
                    startActivity(Intent(this@RecordingsActivity, RateAppActivity::class.java))
                    true
                }
                else -> false
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val spaceDecoration = SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen._8sdp))

        binding.rvRecordings.addItemDecoration(spaceDecoration)
        // Sets the icon and toggle to match the initial filterActive value of false before the
        // user can flip it.
        updateFilterIcon()
        binding.tilSearch.setEndIconOnClickListener {
            filterActive = !filterActive
            updateFilterIcon()
        }
        binding.tieSearch.also { searchField ->
            searchField.setOnFocusChangeListener { _, hasFocus ->
                when (hasFocus) {
                    true -> {
                        searchField.showSoftKeyboard()
                    }

                    else -> {
                        searchField.hideSoftKeyboard()
                    }
                }
            }
            searchField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit, including one that clears the field, sends the whole current text to
                // the view model.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.searchRecordings(s.toString())
                }
            })
        }

        binding.btnFav.setOnClickListener {
            viewModel.getFavoriteHistory()
        }
        binding.btnAll.setOnClickListener {
            // This reloads the recordings from storage.
            viewModel.setRecordings(loadRecordings())
        }
    }

    override fun onResume() {
        super.onResume()
        // Drops the transcription each time the activity comes back to the foreground.
        currentTranscription = null
    }

    private fun showRecordings(list: List<Recording>) {
        // Posting to the main looper lets callers pass a list from any thread.
        Handler(Looper.getMainLooper()).post(ActionRunnable(5, list, this))
    }

    /**
     * In document-tree mode, the list holds saved recordings plus the audio files found in the
     * recordings folder. On Q and later, it holds saved recordings plus media recordings. On
     * earlier versions, it holds media recordings only.
     */
    fun loadRecordings(): ArrayList<Recording> = arrayListOf<Recording>().apply {
        if (AppUtils.useDocumentTree()) {
            this.addAll(MediaUtils.getSavedRecordings(this@RecordingsActivity))
            val voiceFiles = arrayListOf<Recording>()

            // Example: path "/storage/emulated/0/Rec/Calls" with root "/storage/emulated/0" gives
            // "/Rec/Calls", which becomes "Rec/Calls" after the leading separator is removed.
            val path = DeviceUtils.getRecordingsPath(this@RecordingsActivity)

            // Path relative to the storage root
            var subPath = path.substring(
                StoragePathUtils.getRootPath(
                    StoragePathUtils.getStorageId(this@RecordingsActivity, path),
                    this@RecordingsActivity,
                    path
                ).length
            )

            // Remove leading '/'
            if (subPath.startsWith(File.separator)) {
                subPath = subPath.substring(1)
            }

            var folder: DocumentFile? = null
            try {
                val treeUri = StoragePathUtils.getTreeUri(this@RecordingsActivity, path)
                var document: DocumentFile? = DocumentFile.fromTreeUri(applicationContext, treeUri)

                // Walk down the tree to the folder named by the sub path
                for (segment in subPath.split("/").filter { it.isNotEmpty() }) {
                    // If a segment has no match, document becomes null and stays null for the rest
                    // of the loop, so folder ends up null. An empty subPath leaves the tree root
                    // itself as the folder.
                    document = document?.listFiles()?.firstOrNull { segment == it.name }
                }
                folder = document
            } catch (e: Exception) {
                // Folder not reachable; no recordings are taken from it
            }

            val files = folder?.listFiles()
            if (files != null) {
                // The name check here guarantees a non-null name for the !! below, and only
                // entries whose MIME type starts with "audio" are kept.
                files.filter { file ->
                    file.type?.startsWith("audio") == true && !file.name.isNullOrEmpty()
                }.forEach { file ->
                    voiceFiles.add(
                        Recording(
                            file.hashCode().toString(),
                            file.name!!,
                            file.uri.toString(),
                            utcFormat.format(Date(file.lastModified())),
                            MediaUtils.getDuration(this@RecordingsActivity, file.uri).toInt(),
                            file.length().toInt(),
                            false,
                            0,
                            ""
                        )
                    )
                }

                if (voiceFiles.size > 1) {
                    // ArrayList sorting is stable, so this order survives the final date sort
                    // among recordings with equal dates.
                    voiceFiles.sortWith(LocaleComparator())
                }
            }
            this.addAll(voiceFiles)

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.addAll(MediaUtils.getSavedRecordings(this@RecordingsActivity))
            this.addAll(MediaUtils.getRecordings(this@RecordingsActivity))
        } else {
            this.addAll(MediaUtils.getRecordings(this@RecordingsActivity))
        }

        if (this.size > 1) {
            // The whole merged list is sorted by date here, so recordings from every source end up
            // interleaved.
            this.sortWith(RecordingComparator())
        }
    }

    fun updateFilterIcon() {
        when (filterActive) {
            true -> {
                binding.tilSearch.setEndIconDrawable(R.drawable.ic_baseline_filter_alt_off)
                binding.toggleFilter.show()
            }
            else -> {
                binding.tilSearch.setEndIconDrawable(R.drawable.ic_baseline_filter_alt)
                binding.toggleFilter.hide()
            }
        }
    }

    fun playRecording(
        position: Int,
        recording: Recording,
        transcription: Transcription?,
    ) {
        // The position and the view model's recording are set before routing, so every branch
        // below sees the new selection.
        playingPosition = position
        viewModel.recording = recording

        val logger = analytics(this)
        // The capacity of 3 is only a size hint, and just one key is put.
        val params = Bundle(3)
        // Type 1 is logged as "call", and any other value is logged as "voice".
        if (recording.type == 1) {
            params.putString("recordType", "call")
        } else {
            params.putString("recordType", "voice")
        }
        logger.tracker.logEvent(params, "and_recordings_ButtonPlay")

        when {
            recording.path.startsWith("http") -> {
                viewModel.downloadRecording(cacheDir, recording)
            }
            recording.path.endsWith(".wav") -> {
                viewModel.convertRecordingFile(cacheDir.path, recording.path)
            }
            // A local, non-wav recording with zero duration never reaches the player.
            recording.duration == 0 -> {
                viewModel.onUnplayableRecording()
            }
            else -> {
                PlayerFragment(recording, transcription).show(supportFragmentManager, "PLAYER")
            }
        }
    }

    class RecordingComparator : Comparator<Recording> {
        override fun compare(o1: Recording, o2: Recording): Int {
            // Passing o2 before o1 reverses natural order, so the latest date comes first.
            return compareValues(o2.date, o1.date)
        }
    }

    companion object
}

/** Dates are stored and shown as UTC "yyyy-MM-dd HH:mm:ss", like those of the other recordings. */
private val utcFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
    // Without this line the formatter would use the device's default time zone and shift every
    // formatted time.
    timeZone = TimeZone.getTimeZone("UTC")
}
