package libraries;

/** A library's name and version, as Firebase's components publish them into a set. */
public abstract class LibraryInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
