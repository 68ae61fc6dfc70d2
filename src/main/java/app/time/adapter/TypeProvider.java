package app.time.adapter;

/**
 * Reports the source type a converter accepts.
 */
public interface TypeProvider {

    /** the type */
    Class b();
}
