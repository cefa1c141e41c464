/*
 * Immutable name-and-version pair that rejects null for either part and compares by value.
 */
package libraries;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality holds against any LibraryInfo, not just this class, matching on name and
        // version through the getters.
        if (!(o instanceof LibraryInfo)) {
            return false;
        }
        LibraryInfo it = (LibraryInfo) o;
        return this.libraryName.equals(it.getLibraryName()) && this.version.equals(it.getVersion());
    }

    @Override
    public final int hashCode() {
        // Mixes both string hashes with the multiplier 1000003, and int overflow wraps silently.
        // Both fields feed in, so two instances of this class that are equal give equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }
}
