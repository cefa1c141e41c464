/*
 * Holds the reusable UPDATE that sets one recording's size; placeholder 1 is the size and
 * placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingSizeUpdate extends SharedSQLiteStatement {
    public RecordingSizeUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET size = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
