/*
 * Turns DbRecording objects into rows of the recording table for Room's batch insert. Room
 * compiles the statement from createQuery and calls bind once per entity. Each entity's nine
 * fields fill the nine placeholders, in the order the column list gives.
 */
package recording;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.DbRecording;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordingInsertAdapter extends EntityInsertionAdapter<DbRecording> {
    public RecordingInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that hits a constraint conflict get skipped while the rest of the
        // batch still goes in.
        return "INSERT OR IGNORE INTO `recording` (`id`,`title`,`path`,`timestamp`,`duration`,`size`,`favorited`,`type`,`transcribe_file_uri`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, DbRecording dbRecording) {
        String id = dbRecording.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String title = dbRecording.title;
        if (title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, title);
        }
        String path = dbRecording.path;
        if (path == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, path);
        }
        String timestamp = dbRecording.timestamp;
        if (timestamp == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, timestamp);
        }
        // The four numeric fields are bound with no null handling.
        statement.bindLong(5, dbRecording.duration);
        statement.bindLong(6, dbRecording.size);
        // The favorited flag is stored as 1 or 0, which the read callables turn back into a
        // boolean with != 0.
        statement.bindLong(7, dbRecording.favorited ? 1 : 0L);
        statement.bindLong(8, dbRecording.type);
        String transcribeFileUri = dbRecording.transcribeFileUri;
        if (transcribeFileUri == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, transcribeFileUri);
        }
    }
}
