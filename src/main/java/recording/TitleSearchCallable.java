package recording;

import android.database.Cursor;

import app.coroutines.s_2;
import app.coroutines.u_2;

import entity.DbRecording;

import g2.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps the rows of the title-prefix search to DbRecording. The mapping matches
 * TimestampRecordingsCallable and FavoritedRecordingsCallable, so keep all three in step when
 * columns change.
 */
public final class TitleSearchCallable implements Callable {
    public final RecordingDao dao;
    public final u_2 statement;

    public TitleSearchCallable(RecordingDao dao, u_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RecordingDao dao = this.dao;
        s_2 database = dao.database;
        u_2 query = this.statement;
        Cursor cursor = database.k(query);
        try {
            // Indexes are resolved by column name once, before iterating. Mapping therefore does
            // not depend on the column order of SELECT *.
            final int id = b_2.a(cursor, "id");
            final int title = b_2.a(cursor, "title");
            final int path = b_2.a(cursor, "path");
            final int timestamp = b_2.a(cursor, "timestamp");
            final int duration = b_2.a(cursor, "duration");
            final int size = b_2.a(cursor, "size");
            final int favorited = b_2.a(cursor, "favorited");
            final int type = b_2.a(cursor, "type");
            final int transcribe_file_uri = b_2.a(cursor, "transcribe_file_uri");
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String recordingTranscribeFileUri = null;
                String recordingId = cursor.isNull(id) ? null : cursor.getString(id);
                String recordingTitle = cursor.isNull(title) ? null : cursor.getString(title);
                String recordingPath = cursor.isNull(path) ? null : cursor.getString(path);
                String recordingTimestamp = cursor.isNull(timestamp) ? null : cursor.getString(timestamp);
                int recordingDuration = cursor.getInt(duration);
                int recordingSize = cursor.getInt(size);
                // Any nonzero stored value reads as favorited.
                boolean recordingFavorited = cursor.getInt(favorited) != 0;
                int recordingType = cursor.getInt(type);
                if (!cursor.isNull(transcribe_file_uri)) {
                    recordingTranscribeFileUri = cursor.getString(transcribe_file_uri);
                }
                // The constructor's argument order must match DbRecording's field order.
                arrayList.add(new DbRecording(recordingId, recordingTitle, recordingPath, recordingTimestamp, recordingDuration, recordingSize, recordingFavorited, recordingType, recordingTranscribeFileUri));
            }
            return arrayList;
        } finally {
            // Runs on success and on exceptions alike. The cursor is closed and f() is called on
            // the query, so the query cannot be run again.
            cursor.close();
            query.f();
        }
    }
}
