/*
 * Inserts a list of recordings in one database transaction and returns Unit, as
 * RecordingDao.insertAll needs for CoroutinesRoom.execute.
 */
package recording;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAllCallable implements Callable {
    public final RecordingDao dao;
    public final List recordings;

    public InsertAllCallable(RecordingDao dao, List list) {
        this.dao = dao;
        this.recordings = list;
    }

    @Override
    public final Object call() {
        RecordingDao dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.insertAdapter.insert(this.recordings);
            // Without this mark, endTransaction rolls back every row of the batch.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
