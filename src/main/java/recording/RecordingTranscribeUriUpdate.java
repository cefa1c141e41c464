/*
 * Holds the reusable UPDATE that sets one recording's transcribe_file_uri; placeholder 1 is the
 * new value and placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingTranscribeUriUpdate extends SharedSQLiteStatement {
    public RecordingTranscribeUriUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET transcribe_file_uri = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
