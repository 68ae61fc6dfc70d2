package app.di;

import dagger.hilt.components.SingletonComponent;
import entrypoints.AppEntryPoint;

/**
 * The singleton component as Hilt declares it: every entry point installed in it.
 */
public interface ApplicationComponent extends SingletonComponent, AppEntryPoint {
}
