package recording;

import app.coroutines.s_2;
import app.coroutines.w_2;

public final class RecordingSizeUpdate extends w_2 {
    public RecordingSizeUpdate(s_2 appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        // Placeholder 1 is the new size and placeholder 2 the row id.
        String string = "\n            UPDATE recording\n            SET size = ?\n            WHERE id = ?\n        ";
        return string;
    }
}
