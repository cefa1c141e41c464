/*
 * Factory that builds a LibraryInfo on demand by taking the Context from the component container
 * and asking the stored provider for the version string.
 */
package libraries;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<LibraryInfo> {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final LibraryInfo create(ComponentContainer container) {
        // A null name, or a provider that returns null, makes the LibraryVersion constructor throw
        // here, at creation time rather than at registration.
        String version = this.versionProvider.getVersion(container.get(Context.class));
        return new LibraryVersion(this.libraryName, version);
    }
}
