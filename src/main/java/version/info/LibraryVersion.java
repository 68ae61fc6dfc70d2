/*
 * Value object pairing a library name with a non-null version, with field-based equality, hash and
 * text form.
 */
package version.info;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        // Only version is checked here; a null version throws NullPointerException with the
        // message "Null version".
        throw new NullPointerException("Null version");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Both fields feed the hash, matching equals; the int arithmetic wraps on overflow.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
