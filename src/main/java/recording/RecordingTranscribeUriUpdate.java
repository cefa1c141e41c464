package recording;

import app.coroutines.s_2;
import app.coroutines.w_2;

public final class RecordingTranscribeUriUpdate extends w_2 {
    public RecordingTranscribeUriUpdate(s_2 appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        // Placeholder 1 is the new transcribe_file_uri and placeholder 2 the row id.
        String string = "\n            UPDATE recording\n            SET transcribe_file_uri = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
