package dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;

/**
 * An interface describing an object used to load a module.
 */
public interface ModuleLoader {

    /**
     * Chooses which module to use and loads it.
     *
     * @param context    the current application context
     * @param name       the name of the module being loaded
     * @param moduleSelector interface with which to determine which module to load
     * @return the result of the selection and loading process
     */
    SelectionResult loadModule(Context context, String name, ModuleSelector moduleSelector);
}
