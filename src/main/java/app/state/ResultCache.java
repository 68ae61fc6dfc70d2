/*
 * Holds one raw HashMap shared process-wide through a static field.
 */
package app.state;

import java.util.HashMap;

public abstract class ResultCache {
    public static final HashMap entries = new HashMap();
}
