package recording;

import app.coroutines.i_2;
import app.coroutines.s_2;

import entity.DbRecording;

import i2.e_2;

public final class RecordingInsertAdapter extends i_2 {
    public RecordingInsertAdapter(s_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // With OR IGNORE, a row that breaks a constraint such as a duplicate id is skipped and the
        // existing row is kept. The nine columns listed here set the bind indexes 1 to 9 used
        // below.
        return "INSERT OR IGNORE INTO `recording` (`id`,`title`,`path`,`timestamp`,`duration`,`size`,`favorited`,`type`,`transcribe_file_uri`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(e_2 statement, Object obj) {
        DbRecording dbRecording = (DbRecording) obj;
        String id = dbRecording.id;
        // Each nullable String is routed to g0 instead of r. Indexes must follow the column order
        // of the INSERT.
        if (id == null) {
            statement.g0(1);
        } else {
            statement.r(1, id);
        }
        String title = dbRecording.title;
        if (title == null) {
            statement.g0(2);
        } else {
            statement.r(2, title);
        }
        String path = dbRecording.path;
        if (path == null) {
            statement.g0(3);
        } else {
            statement.r(3, path);
        }
        String timestamp = dbRecording.timestamp;
        if (timestamp == null) {
            statement.g0(4);
        } else {
            statement.r(4, timestamp);
        }
        statement.M(5, dbRecording.duration);
        statement.M(6, dbRecording.size);
        // A boolean is stored as 1 or 0, which getFavorited relies on.
        statement.M(7, dbRecording.favorited ? 1 : 0L);
        statement.M(8, dbRecording.type);
        String transcribeFileUri = dbRecording.transcribeFileUri;
        if (transcribeFileUri == null) {
            statement.g0(9);
        } else {
            statement.r(9, transcribeFileUri);
        }
    }
}
