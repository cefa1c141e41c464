package libraries;

import android.content.Context;

import app.tasks.l_2;

public final class LibraryVersionComponents {
    /**
     * The version is fixed now, so a null name or version throws here rather than later.
     */
    public static e9.c_2<?> createComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        e9.c_2.a_2 builder = e9.c_2.b(LibraryInfo.class);
        builder.e = 1;
        builder.f = new e9.a_2(libraryVersion);
        return builder.b();
    }

    /**
     * The version is resolved later by the provider, so bad input surfaces only when the component
     * is built.
     */
    public static e9.c_2<?> createContextComponent(String libraryName, VersionProvider<Context> versionProvider) {
        e9.c_2.a_2 builder = e9.c_2.b(LibraryInfo.class);
        builder.e = 1;
        builder.a(l_2.c(Context.class));
        builder.f = new LibraryVersionComponent(libraryName, versionProvider);
        return builder.b();
    }

    public interface VersionProvider<T> {
        String getVersion(Context context);
    }
}
