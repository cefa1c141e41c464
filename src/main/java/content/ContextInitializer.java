package content;

import android.content.Context;

public interface ContextInitializer {

    /**
     * Gives the initializer that opens a screen.
     */
    public interface Marker {
        ContextInitializer get(Sentinel screen);
    }

    void initialize(Context context);
}
