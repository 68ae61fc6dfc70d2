/*
 * Exposes one static int array of thirteen resource ids, built once when the class loads and
 * shared by every reader.
 */
package app.res;

public abstract class AttrIds {

    public static final int[] styleableIds;

    static {
        styleableIds = new int[] {
                16843071,
                16843072,
                2130903210,
                2130903211,
                2130903212,
                2130903214,
                2130903215,
                2130903216,
                2130903388,
                2130903389,
                2130903391,
                2130903392,
                2130903394
        };
    }
}
