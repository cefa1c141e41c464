/*
 * Runs the timestamp-ordered query that RecordingDao.getAllByTimestampDesc prepares and maps each
 * result row to a DbRecording, keeping the query's descending order in the returned ArrayList.
 * CoroutinesRoom.execute invokes call(). The cursor is closed and the pooled query released in
 * finally, so each instance is good for one call.
 */
package recording;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import entity.DbRecording;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TimestampRecordingsCallable implements Callable {
    public final RecordingDao dao;
    /**
     * Already bound by the DAO; it goes back to Room's pool at the end of call().
     */
    public final RoomSQLiteQuery statement;

    public TimestampRecordingsCallable(RecordingDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RecordingDao dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.statement;
        // The query runs immediately; the cursor starts before the first row, so the first
        // moveToNext reads row one.
        Cursor cursor = database.query(query);
        try {
            // Columns are resolved by name once, not per row; if any is missing the lookup throws,
            // and finally still cleans up.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int path = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int size = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int favorited = CursorUtil.getColumnIndexOrThrow(cursor, "favorited");
            final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int transcribe_file_uri = CursorUtil.getColumnIndexOrThrow(cursor, "transcribe_file_uri");
            // Presized to the row count; no matching rows yields an empty list.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String recordingTranscribeFileUri = null;
                String recordingId = cursor.isNull(id) ? null : cursor.getString(id);
                String recordingTitle = cursor.isNull(title) ? null : cursor.getString(title);
                String recordingPath = cursor.isNull(path) ? null : cursor.getString(path);
                String recordingTimestamp = cursor.isNull(timestamp) ? null : cursor.getString(timestamp);
                int recordingDuration = cursor.getInt(duration);
                int recordingSize = cursor.getInt(size);
                // Any nonzero stored value reads as true, for example 1; only 0 reads as false.
                boolean recordingFavorited = cursor.getInt(favorited) != 0;
                int recordingType = cursor.getInt(type);
                if (!cursor.isNull(transcribe_file_uri)) {
                    recordingTranscribeFileUri = cursor.getString(transcribe_file_uri);
                }
                arrayList.add(new DbRecording(recordingId, recordingTitle, recordingPath, recordingTimestamp, recordingDuration, recordingSize, recordingFavorited, recordingType, recordingTranscribeFileUri));
            }
            return arrayList;
        } finally {
            // After this release the query may be handed out again by the pool, so call() must not
            // run twice.
            cursor.close();
            query.release();
        }
    }
}
