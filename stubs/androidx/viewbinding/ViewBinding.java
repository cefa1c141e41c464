// Stand-in for AndroidX View Binding's runtime interface (androidx.databinding:viewbinding), which Maven Central does not serve.
package androidx.viewbinding;

import android.view.View;

/** A class that binds a layout's views; {@link #getRoot()} is the layout's outermost view. */
public interface ViewBinding {
    View getRoot();
}
