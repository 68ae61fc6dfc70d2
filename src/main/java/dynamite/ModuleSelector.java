package dynamite;

import android.content.Context;

/**
 * An interface describing an object used to choose which module to inject.
 */
public interface ModuleSelector {

    /**
     * Chooses which module to use and returns its version.
     *
     * @param context    the current application context
     * @param name       the name of the module being loaded
     * @param allowRemote whether a remote module may be used
     * @return the version of the module
     */
    int selectModule(Context context, String name, boolean allowRemote);

    /**
     * Returns the local module version.
     *
     * @param context the current application context
     * @param name    the name of the module being loaded
     * @return the local version of the module
     */
    int getLocalVersion(Context context, String name);
}
