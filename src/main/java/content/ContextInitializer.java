package content;

import android.content.Context;

public interface ContextInitializer {

    /**
     * Declares no methods; implementing it only tags a type.
     */
    public interface Marker {
    }

    void initialize(Context context);
}
