/*
 * Implements the recording table's queries on top of Room. The constructor builds one reusable
 * statement object per write against the same database. Each write binds its arguments to a
 * SharedSQLiteStatement, runs it inside its own transaction and then releases the statement.
 * CoroutinesRoom.execute runs each write with the transaction flag set. Reads bind a pooled
 * RoomSQLiteQuery and pass it to a callable that maps the rows, with the flag cleared. Every
 * method returns the suspend result Object and completes through the given Continuation.
 */
package recording;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import entity.DbRecording;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class RecordingDao implements RecordingQueries {
    /**
     * The database shared by every statement, query and transaction below.
     */
    public final RoomDatabase database;
    /**
     * Each statement field is built once in the constructor and reused for every call of its
     * method; acquire and release bracket each use.
     */
    public final RecordingInsertAdapter insertAdapter;
    public final RecordingTitleUpdate titleUpdate;
    public final RecordingPathUpdate pathUpdate;
    public final RecordingSizeUpdate sizeUpdate;
    public final RecordingDurationUpdate durationUpdate;
    public final RecordingFavoritedUpdate favoritedUpdate;
    public final RecordingTranscribeUriUpdate transcribeUriUpdate;
    public final RecordingDelete deleteStatement;

    /**
     * All statements must be created against the same database that the transactions below run on.
     */
    public RecordingDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new RecordingInsertAdapter(database);
        this.titleUpdate = new RecordingTitleUpdate(database);
        this.pathUpdate = new RecordingPathUpdate(database);
        this.sizeUpdate = new RecordingSizeUpdate(database);
        this.durationUpdate = new RecordingDurationUpdate(database);
        this.favoritedUpdate = new RecordingFavoritedUpdate(database);
        this.transcribeUriUpdate = new RecordingTranscribeUriUpdate(database);
        this.deleteStatement = new RecordingDelete(database);
    }

    /**
     * Deletes the row whose id equals the argument; a null id binds NULL, and since id = NULL is
     * never true, nothing is deleted.
     */
    @Override
    public final Object deleteById(final String id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingDelete deleteStatement = dao.deleteStatement;
                // Placeholder 1 is the id in WHERE id = ?.
                final SupportSQLiteStatement statement = deleteStatement.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                final RoomDatabase appDatabase = dao.database;
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back.
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction ends before the statement is released, so the next acquire
                    // gets a statement that is no longer in use.
                    appDatabase.endTransaction();
                    deleteStatement.release(statement);
                }
            }
        };
        // The true flag makes Room run the callable as a write transaction.
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Sets favorited on the row with the given id; placeholder 1 is the flag and placeholder 2 the
     * id.
     */
    @Override
    public final Object updateFavorited(final boolean favorited, final String id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingFavoritedUpdate favoritedUpdate = dao.favoritedUpdate;
                final SupportSQLiteStatement statement = favoritedUpdate.acquire();
                // Stored as 1 or 0, the same encoding the insert adapter uses and the callables
                // decode with != 0.
                statement.bindLong(1, favorited ? 1 : 0);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    favoritedUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The first argument, id, is bound to placeholder 1 and becomes the new transcribe_file_uri;
     * recordingId is bound to placeholder 2 and selects the row. Passing null for id clears the
     * stored value.
     */
    @Override
    public final Object updateTranscribeFileUri(final String id, final String recordingId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingTranscribeUriUpdate transcribeUriUpdate = dao.transcribeUriUpdate;
                final SupportSQLiteStatement statement = transcribeUriUpdate.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                if (recordingId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recordingId);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    transcribeUriUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Placeholder 1 is the new duration and placeholder 2 the id of the row to change.
     */
    @Override
    public final Object updateDuration(final int duration, final String id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingDurationUpdate durationUpdate = dao.durationUpdate;
                final SupportSQLiteStatement statement = durationUpdate.acquire();
                // The int widens to long for binding, so any int value is stored unchanged.
                statement.bindLong(1, duration);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    durationUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Placeholder 1 is the new size and placeholder 2 the row's id; zero rows change when no id
     * matches.
     */
    @Override
    public final Object updateSize(final int size, final String id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingSizeUpdate sizeUpdate = dao.sizeUpdate;
                final SupportSQLiteStatement statement = sizeUpdate.acquire();
                statement.bindLong(1, size);
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    sizeUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The first argument, id, is the new path (placeholder 1); recordingId picks the row
     * (placeholder 2).
     */
    @Override
    public final Object updatePath(final String id, final String recordingId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingPathUpdate pathUpdate = dao.pathUpdate;
                final SupportSQLiteStatement statement = pathUpdate.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                if (recordingId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recordingId);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    pathUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Finds recordings whose lowercased title starts with the argument; for example, "meet"
     * matches the title "Meeting notes" because LOWER gives "meeting notes".
     */
    @Override
    public final Object searchByTitle(String id, Continuation<? super List<DbRecording>> continuation) {
        // Number of placeholders in the query, and also the index the argument binds to.
        int i = 1;
        // The query appends '%' to the bound value, so the argument is a prefix; '%' or '_' inside
        // the argument still act as LIKE wildcards. A null argument makes the concatenation NULL,
        // and the search returns no rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT * FROM recording\n            WHERE LOWER(title) LIKE (? || '%') \n        ", i);
        if (id == null) {
            acquire.bindNull(i);
        } else {
            acquire.bindString(i, id);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final TitleSearchCallable callable = new TitleSearchCallable(this, acquire);
        // The false flag runs the read without opening a write transaction.
        return CoroutinesRoom.execute(
                this.database,
                false,
                cancellationSignal,
                callable,
                continuation
        );
    }

    /**
     * The first argument, id, is the new title (placeholder 1); recordingId selects the row
     * (placeholder 2).
     */
    @Override
    public final Object updateTitle(final String id, final String recordingId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingTitleUpdate titleUpdate = dao.titleUpdate;
                final SupportSQLiteStatement statement = titleUpdate.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                if (recordingId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recordingId);
                }
                final RoomDatabase appDatabase = dao.database;
                appDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase.endTransaction();
                    titleUpdate.release(statement);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Lists recordings whose favorited column compares equal to '1'; the query has no
     * placeholders, hence the 0 argument count.
     */
    @Override
    public final Object getFavorited(Continuation<? super List<DbRecording>> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT * FROM recording\n            WHERE favorited = '1'\n        ", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final FavoritedRecordingsCallable callable = new FavoritedRecordingsCallable(this, acquire);
        return CoroutinesRoom.execute(
                this.database,
                false,
                cancellationSignal,
                callable,
                continuation
        );
    }

    /**
     * Lists recordings that have a real timestamp, newest first.
     */
    @Override
    public final Object getAllByTimestampDesc(Continuation<? super List<DbRecording>> continuation) {
        // A NULL timestamp also fails both NOT tests and is left out. Timestamps are bound as
        // text, so DESC compares them as strings; for example, "9" sorts before "10".
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recording WHERE NOT timestamp = '' AND NOT timestamp = 'None' ORDER BY timestamp DESC", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final TimestampRecordingsCallable callable = new TimestampRecordingsCallable(this, acquire);
        return CoroutinesRoom.execute(
                this.database,
                false,
                cancellationSignal,
                callable,
                continuation
        );
    }

    /**
     * Adds every recording in the list inside one transaction; the callable performs the insert.
     */
    @Override
    public final Object insertAll(final List<DbRecording> list, Continuation<? super Unit> continuation) {
        final InsertAllCallable callable = new InsertAllCallable(this, list);
        // The true flag runs the batch as a write transaction.
        return CoroutinesRoom.execute(
                this.database,
                true,
                callable,
                continuation
        );
    }
}
