/*
 * Holds six static int arrays that are filled once, in the static initializer, when the class is
 * first used. The class is abstract and has no instance members, so it acts only as a holder. Any
 * code that reads an entry by position depends on the order written here.
 */
package app.di;

public abstract class StyleableIds {
    public static final int[] mainStyleable;
    public static final int[] buttonStyleable;
    public static final int[] cardStyleable;
    public static final int[] chipStyleable;
    public static final int[] tagStyleable;
    public static final int[] toolbarStyleable;

    static {
        mainStyleable = new int[]{2130903302, 2130903306, 2130903307, 2130903311, 2130903312, 2130903313, 2130903316, 2130903340, 2130903355, 2130903417, 2130903596, 2130904289, 2130904344, 2130904345};
        buttonStyleable = new int[]{2130903661, 2130903668};
        cardStyleable = new int[]{2130903412, 2130903416, 2130904241};
        chipStyleable = new int[]{2130904271, 2130904444};
        tagStyleable = new int[]{2130904171};
        toolbarStyleable = new int[]{2130903466, 2130903467, 2130903473, 2130904389, 2130904390};
    }
}
