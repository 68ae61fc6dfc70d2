package app.state;

import bootstrap.AppInitializer;

/**
 * Exists only for its static initializer, which forces AppInitializer to load first.
 */
public abstract class Defaults {
    static {
        // Reading the field makes sure AppInitializer is loaded first.
        Object instance = AppInitializer.instance;
    }
}
