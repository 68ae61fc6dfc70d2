/*
 * Adds nothing to BaseFileStore; the constructor hands both files and the string straight to the
 * superclass.
 */
package app.storage;

import store.BaseFileStore;

import java.io.File;

public final class FileStore extends BaseFileStore {
    public FileStore(File file, File file2, String str) {
        super(file, file2, str);
    }
}
