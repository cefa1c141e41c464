/*
 * Reads the rows of an already bound RoomSQLiteQuery and turns each row into a DbRecording,
 * returning them as an ArrayList. RecordingDao.getFavorited builds it with the favorited filter
 * and hands it to CoroutinesRoom.execute, which invokes call(). call() closes the cursor and
 * releases the pooled query in its finally block, so an instance serves a single call.
 */
package recording;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import entity.DbRecording;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FavoritedRecordingsCallable implements Callable {
    public final RecordingDao dao;
    /**
     * Bound by the DAO before construction; this instance returns it to Room's pool when call()
     * ends.
     */
    public final RoomSQLiteQuery statement;

    public FavoritedRecordingsCallable(RecordingDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RecordingDao dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = database.query(query);
        try {
            // Indexes are looked up once by name rather than per row; a missing column throws
            // here, and the finally block still frees the cursor and query.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int path = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int size = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int favorited = CursorUtil.getColumnIndexOrThrow(cursor, "favorited");
            final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int transcribe_file_uri = CursorUtil.getColumnIndexOrThrow(cursor, "transcribe_file_uri");
            // Sized to the row count so adding never regrows the list; no rows gives an empty
            // list, not null.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String recordingTranscribeFileUri = null;
                String recordingId = cursor.isNull(id) ? null : cursor.getString(id);
                String recordingTitle = cursor.isNull(title) ? null : cursor.getString(title);
                String recordingPath = cursor.isNull(path) ? null : cursor.getString(path);
                String recordingTimestamp = cursor.isNull(timestamp) ? null : cursor.getString(timestamp);
                int recordingDuration = cursor.getInt(duration);
                int recordingSize = cursor.getInt(size);
                // Any nonzero value counts as favorited: 1 or 2 give true, 0 gives false.
                boolean recordingFavorited = cursor.getInt(favorited) != 0;
                int recordingType = cursor.getInt(type);
                if (!cursor.isNull(transcribe_file_uri)) {
                    recordingTranscribeFileUri = cursor.getString(transcribe_file_uri);
                }
                arrayList.add(new DbRecording(recordingId, recordingTitle, recordingPath, recordingTimestamp, recordingDuration, recordingSize, recordingFavorited, recordingType, recordingTranscribeFileUri));
            }
            return arrayList;
        } finally {
            // The query goes back to the pool here, so this instance must not be called again.
            cursor.close();
            query.release();
        }
    }
}
