/*
 * An empty interface that declares no methods or constants.
 */
package app.settings.ui;

public interface DebugSettingsHost {
}
