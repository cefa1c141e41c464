package recording;

import app.coroutines.s_2;
import app.coroutines.w_2;

public final class RecordingTitleUpdate extends w_2 {
    public RecordingTitleUpdate(s_2 appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        // Placeholder 1 is the new title and placeholder 2 the row id.
        String string = "\n            UPDATE recording\n            SET title = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
