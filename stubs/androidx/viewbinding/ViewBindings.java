// Stand-in for AndroidX View Binding's ViewBindings (androidx.databinding:viewbinding), which Maven Central does not serve; the generated bindings in library AARs (PowerSpinner's) call it.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {}

    /** The view with the id among the root's descendants, the root itself left out; null if there is none. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            T view = root.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
