/*
 * Builds component definitions that add a LibraryInfo entry to the container's set of such
 * entries, either with a fixed version or with one read from the Context.
 */
package libraries;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponents {
    public static Component<?> createComponent(String libraryName, String version) {
        // Built before the component, so null arguments fail at registration, and the factory
        // returns this same object every time.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    public static Component<?> createContextComponent(String libraryName, VersionProvider<Context> versionProvider) {
        Component.Builder<LibraryInfo> builder = Component.intoSetBuilder(LibraryInfo.class);
        // Declares Context as required so the container can supply it to
        // LibraryVersionComponent.create.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(libraryName, versionProvider));
        return builder.build();
    }

    public interface VersionProvider<T> {
        String getVersion(Context context);
    }
}
