package recording;

import app.coroutines.s_2;

import java.util.List;
import java.util.concurrent.Callable;

import lg.y_2;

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
        s_2 database = dao.database;
        database.b();
        try {
            // The whole list goes through one adapter call between b() and l(). If e throws, l()
            // is skipped while i() still runs in finally.
            dao.insertAdapter.e(this.recordings);
            database.l();
            return y_2.a;
        } finally {
            database.i();
        }
    }
}
