/*
 * Builds a space-separated string of name/version entries from a set fixed at construction. At
 * query time it appends the entries currently held by a version registry.
 */
package version.info;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionHolder {
    public final VersionRegistry versionSource;
    public final String versionString;

    public LibraryVersionHolder(Set set, VersionRegistry versionRegistry) {
        this.versionString = toVersionString(set);
        this.versionSource = versionRegistry;
    }

    public static String toVersionString(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // A space goes only between entries: {a/1, b/2} gives "a/1 b/2" in the set's iteration
            // order, and an empty set gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getVersionInfo() {
        VersionRegistry registry = this.versionSource;
        Set unmodifiableSet;
        synchronized ((HashSet) registry.versions) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) registry.versions);
        }
        // An empty registry returns the stored string alone, with no trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.versionString;
        }
        return this.versionString + " " + toVersionString(registry.getVersions());
    }
}
