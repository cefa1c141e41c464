package app.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.z_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Fragment base that builds its component lazily and injects at most once per instance, on first
 * attach.
 */
public abstract class BaseHiltFragment extends Fragment implements ze.b_2 {
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;

    public ViewComponentManager$FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Pass the contentLayoutId into the Fragment super-class constructor.
     */
    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public BaseHiltFragment() {

    }

    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ViewComponentManager$FragmentContextWrapper existingContext = this.componentContext;
        // A repeat attach passes only if the wrapper already made belongs to this same activity;
        // with no wrapper yet, sameActivity stays true.
        if (existingContext != null && FragmentComponentManager.findActivity(existingContext) != activity) {
            sameActivity = false;
        }
        z_2.k(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        // Fragment's onAttach(Context) can also call onAttach(Activity), so this shared flag keeps
        // one attach from injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context that wraps this fragment rather than the bare parent
        // context.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked creation: the volatile field and componentLock make concurrent callers
        // share one manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    public final void injectIfNecessary() {
        // Built only once; later calls keep the first wrapper even if the parent context changes.
        if (this.componentContext == null) {
            Context parentContext = super.getContext();
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(parentContext, this);
            this.disableGetContextFix = ue.a_2.a(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return we.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // While detached this returns null, unless disableGetContextFix is set, in which case the
        // wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        injectIfNecessary();
        return this.componentContext;
    }
}
