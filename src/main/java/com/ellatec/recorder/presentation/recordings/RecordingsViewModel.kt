package com.ellatec.recorder.presentation.recordings

/** The recordings list's view model, under the name the helpers import. */
typealias RecordingsViewModel = app.recordings.RecordingsViewModel
