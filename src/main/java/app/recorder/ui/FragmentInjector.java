package app.recorder.ui;

/**
 * The object from BaseHiltFragment.generatedComponent() is cast to this and inject() is called once.
 */
public interface FragmentInjector {
    void inject();
}
