/*
 * Holds the reusable UPDATE that sets one recording's favorited flag; placeholder 1 is the flag
 * and placeholder 2 the id.
 */
package recording;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordingFavoritedUpdate extends SharedSQLiteStatement {
    public RecordingFavoritedUpdate(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        String string = "\n            UPDATE recording\n            SET favorited = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
