package app.compat;

import app.collection.SizedContainer;

public final class ExtendedArray extends SizedContainer {
    /**
     * size is passed straight to SizedContainer with no range check here.
     */
    public ExtendedArray(int size) {
        super(size);
    }
}
