/*
 * Holds the reusable DELETE statement for one recording chosen by id; its single placeholder is
 * the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingDelete extends SharedSQLiteStatement {
    public RecordingDelete(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            DELETE FROM recording\n            WHERE id = ?\n        ";
        return string;
    }
}
