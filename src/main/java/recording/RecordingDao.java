package recording;

import android.os.CancellationSignal;

import androidx.activity.a0_2;

import data.InsertRecordingsContinuation;

import app.coroutines.s_2;
import app.coroutines.u_2;

import i2.e_2;

import java.util.List;
import java.util.concurrent.Callable;

import lg.y_2;

import qg.d_2;

/**
 * Every write wraps its statement work in a Callable passed to a0_2.E. Every read builds its u_2
 * query up front and passes it, with a fresh CancellationSignal, to a0_2.D.
 */
public final class RecordingDao implements RecordingQueries {
    public final s_2 database;
    public final RecordingInsertAdapter insertAdapter;
    public final RecordingTitleUpdate titleUpdate;
    public final RecordingPathUpdate pathUpdate;
    public final RecordingSizeUpdate sizeUpdate;
    public final RecordingDurationUpdate durationUpdate;
    public final RecordingFavoritedUpdate favoritedUpdate;
    public final RecordingTranscribeUriUpdate transcribeUriUpdate;
    public final RecordingDelete deleteStatement;

    /**
     * Each statement helper is built once here against the same database. The methods below reuse
     * it on every call through a() and c().
     */
    public RecordingDao(s_2 database) {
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

    @Override
    public final Object deleteById(final String id, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingDelete deleteStatement = dao.deleteStatement;
                final e_2 statement = deleteStatement.a();
                // The single placeholder is the id of the row to delete. A null id takes the g0
                // branch, so r never receives null.
                if (id == null) {
                    statement.g0(1);
                } else {
                    statement.r(1, id);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                // l() is reached only when t() returns without throwing. The finally block always
                // runs i() and then passes the statement back to c, whether the call succeeds or
                // fails.
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    deleteStatement.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object updateFavorited(final boolean favorited, final String id, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingFavoritedUpdate favoritedUpdate = dao.favoritedUpdate;
                final e_2 statement = favoritedUpdate.a();
                // true is stored as 1 and false as 0, the same encoding the insert adapter writes.
                long i = favorited ? 1 : 0;
                statement.M(1, i);
                // id fills placeholder 2, the WHERE id of the favorited update.
                if (id == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, id);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    favoritedUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object updateTranscribeFileUri(final String id, final String recordingId, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingTranscribeUriUpdate transcribeUriUpdate = dao.transcribeUriUpdate;
                final e_2 statement = transcribeUriUpdate.a();
                // By the SQL, the parameter named id fills placeholder 1, the new
                // transcribe_file_uri. recordingId fills placeholder 2, the WHERE id.
                if (id == null) {
                    statement.g0(1);
                } else {
                    statement.r(1, id);
                }
                if (recordingId == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, recordingId);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    transcribeUriUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object updateDuration(final int duration, final String id, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingDurationUpdate durationUpdate = dao.durationUpdate;
                final e_2 statement = durationUpdate.a();
                // duration fills placeholder 1 (SET duration) and id fills placeholder 2 (WHERE
                // id). Swapping the order would change the wrong row.
                statement.M(1, duration);
                if (id == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, id);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    durationUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object updateSize(final int size, final String id, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingSizeUpdate sizeUpdate = dao.sizeUpdate;
                final e_2 statement = sizeUpdate.a();
                // size fills placeholder 1 (SET size) and id fills placeholder 2 (WHERE id).
                statement.M(1, size);
                if (id == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, id);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    sizeUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object updatePath(final String id, final String recordingId, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingPathUpdate pathUpdate = dao.pathUpdate;
                final e_2 statement = pathUpdate.a();
                // The parameter named id is the new path for placeholder 1. recordingId is the row
                // id for placeholder 2.
                if (id == null) {
                    statement.g0(1);
                } else {
                    statement.r(1, id);
                }
                if (recordingId == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, recordingId);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    pathUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object searchByTitle(String id, TitleSearchContinuation continuation) {
        // 1 is both the number of ? placeholders in the SQL and the bind index of the only one.
        int i = 1;
        // This is a prefix match on the lowercased title. The argument "rec" becomes "rec%", so
        // any '%' or '_' inside the argument also acts as a wildcard.
        u_2 acquire = u_2.b(i, "\n            SELECT * FROM recording\n            WHERE LOWER(title) LIKE (? || '%') \n        ");
        // A null argument makes the pattern NULL || '%', which is NULL, so LIKE matches no rows.
        if (id == null) {
            acquire.g0(i);
        } else {
            acquire.r(i, id);
        }
        final CancellationSignal acquire2 = new CancellationSignal();
        final TitleSearchCallable callable = new TitleSearchCallable(this, acquire);
        return a0_2.D(
                this.database,
                acquire2,
                callable,
                continuation
        );
    }

    @Override
    public final Object updateTitle(final String id, final String recordingId, d_2<? super y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RecordingDao dao = RecordingDao.this;
                RecordingTitleUpdate titleUpdate = dao.titleUpdate;
                final e_2 statement = titleUpdate.a();
                // The parameter named id is the new title for placeholder 1. recordingId is the
                // row id for placeholder 2.
                if (id == null) {
                    statement.g0(1);
                } else {
                    statement.r(1, id);
                }
                if (recordingId == null) {
                    statement.g0(2);
                } else {
                    statement.r(2, recordingId);
                }
                final s_2 appDatabase = dao.database;
                appDatabase.b();
                try {
                    statement.t();
                    appDatabase.l();
                    return y_2.a;
                } finally {
                    appDatabase.i();
                    titleUpdate.c(statement);
                }
            }
        };
        return a0_2.E(this.database, callable, continuation);
    }

    @Override
    public final Object getFavorited(FavoritedRecordingsContinuation continuation) {
        // There are no placeholders, so the count is 0. Only rows whose favorited column equals 1
        // are returned, the value written for true.
        u_2 acquire = u_2.b(0, "\n            SELECT * FROM recording\n            WHERE favorited = '1'\n        ");
        final CancellationSignal acquire2 = new CancellationSignal();
        final FavoritedRecordingsCallable callable = new FavoritedRecordingsCallable(this, acquire);
        return a0_2.D(
                this.database,
                acquire2,
                callable,
                continuation
        );
    }

    @Override
    public final Object getAllByTimestampDesc(TimestampRecordingsContinuation continuation) {
        // Empty and 'None' timestamps are filtered out. A NULL timestamp is dropped too, because
        // NOT (NULL = '') is NULL. The remaining rows are ordered by the stored timestamp values,
        // descending.
        u_2 acquire = u_2.b(0, "SELECT * FROM recording WHERE NOT timestamp = '' AND NOT timestamp = 'None' ORDER BY timestamp DESC");
        final CancellationSignal acquire2 = new CancellationSignal();
        final TimestampRecordingsCallable callable = new TimestampRecordingsCallable(this, acquire);
        return a0_2.D(
                this.database,
                acquire2,
                callable,
                continuation
        );
    }

    @Override
    public final Object insertAll(final List list, InsertRecordingsContinuation continuation) {
        // The whole list goes through one InsertAllCallable, so all rows share a single
        // b()/l()/i() frame.
        final InsertAllCallable callable = new InsertAllCallable(this, list);
        return a0_2.E(
                this.database,
                callable,
                continuation
        );
    }
}
