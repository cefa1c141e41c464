/*
 * Runs the activity's one-time setup when its context first becomes available: it fetches the
 * activity's generated component, casts it to OnActivityReady and calls onReady.
 */
package app.recordings;

import android.content.Context;


public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // The injected flag limits onReady to one call per activity instance.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            OnActivityReady onActivityReady = (OnActivityReady) injectableActivity.generatedComponent();
            onActivityReady.onReady();
        }
    }
}
