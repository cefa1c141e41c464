/*
 * Base activity that ties Hilt injection to the activity lifecycle. The constructor registers an
 * ActivityContextListener, which fetches the generated component and triggers onReady once the
 * context exists. Whichever of generatedComponent and onCreate runs first creates the shared
 * ActivityComponentManager under lock. onCreate also takes the manager's SavedStateHandleHolder,
 * which onDestroy clears.
 */
package app.recordings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked null tests outside the lock see a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by ActivityContextListener so that injection happens only once per instance.
     */
    public boolean injected;
    public final Object lock;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's, so view models can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public InjectableActivity() {
        this.lock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public InjectableActivity(int i) {
        super(i);
        this.lock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a Hilt application component setup stops here, and savedStateHandleHolder stays
        // null, which onDestroy tolerates.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        SavedStateHandleHolder holder = this.componentManager.getSavedStateHandleHolder();
        this.savedStateHandleHolder = holder;
        // Extras are supplied only when the holder reports itself invalid.
        if (!holder.isInvalid()) {
            return;
        }
        holder.setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
