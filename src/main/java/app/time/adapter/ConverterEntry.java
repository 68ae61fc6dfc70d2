/*
 * Pairs a Class with the TypeProvider used for it; both are fixed at construction.
 */
package app.time.adapter;

public final class ConverterEntry {
    public final TypeProvider converter;
    public final Class type;

    public ConverterEntry(Class type, TypeProvider typeProvider) {
        this.type = type;
        this.converter = typeProvider;
    }

}
