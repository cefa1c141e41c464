package recording;

import app.coroutines.s_2;
import app.coroutines.w_2;

public final class RecordingDelete extends w_2 {
    public RecordingDelete(s_2 appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        // The single placeholder is the id of the row to delete.
        String string = "\n            DELETE FROM recording\n            WHERE id = ?\n        ";
        return string;
    }
}
