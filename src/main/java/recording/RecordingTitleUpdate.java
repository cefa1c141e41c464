/*
 * Holds the reusable UPDATE that sets one recording's title; placeholder 1 is the title and
 * placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingTitleUpdate extends SharedSQLiteStatement {
    public RecordingTitleUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET title = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
