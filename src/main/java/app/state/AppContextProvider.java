/*
 * Supplies a Context, a StateKind, an identifier and key resolution.
 */
package app.state;

import android.content.Context;

public interface AppContextProvider {
    Context getContext();

    StateKind getState();

    String getIdentifier();

    String resolveKey(String key);
}
