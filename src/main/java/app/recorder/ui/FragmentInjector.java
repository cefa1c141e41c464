package app.recorder.ui;

/**
 * The object from BaseHiltFragment.b() is cast to this and inject() is called once.
 */
public interface FragmentInjector {
    void inject();
}
