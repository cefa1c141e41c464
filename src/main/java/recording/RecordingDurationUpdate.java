/*
 * Holds the reusable UPDATE that sets one recording's duration; placeholder 1 is the duration and
 * placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingDurationUpdate extends SharedSQLiteStatement {
    public RecordingDurationUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET duration = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
