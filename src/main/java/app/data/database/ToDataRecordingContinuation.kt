package app.data.database

class ToDataRecordingContinuation(val store: DatabaseDataStore, val dbRecordings: List<DbRecording>) {

    /**
     * Destructuring is positional, so DbRecording's component order must match the Recording
     * constructor's parameter order.
     */
    fun toData() = dbRecordings.map { (id, phoneNumber, contactName, contactNumber, recordingFilePath, callStartTime, durationOfCall, isActive, isStarted): DbRecording -> Recording(id, phoneNumber, contactName, contactNumber, recordingFilePath, callStartTime, durationOfCall, isActive, isStarted) }
}
