/*
 * Hook called on the activity's generated component once its context exists.
 */
package app.recordings;

public interface OnActivityReady {
    void onReady();
}
