/*
 * Holds the reusable UPDATE that sets one recording's path; placeholder 1 is the path and
 * placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingPathUpdate extends SharedSQLiteStatement {
    public RecordingPathUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET path = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
