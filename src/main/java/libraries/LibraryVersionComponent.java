package libraries;

import android.content.Context;

import app.tasks.f_2;
import app.tasks.r_2;

/**
 * Builds a LibraryInfo when asked, using whatever version the provider returns at that time.
 */
public final class LibraryVersionComponent implements f_2 {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object a(r_2 container) {
        // The name is not checked here; a null name throws only when this call builds the
        // LibraryVersion.
        String version = this.versionProvider.getVersion(container.a(Context.class));
        return new LibraryVersion(this.libraryName, version);
    }
}
