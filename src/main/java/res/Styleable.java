/*
 * Exposes the StyledView attribute array as one constant; the private constructor blocks
 * instances.
 */
package res;

/**
 * The attribute arrays of the app's styled widgets: tints at 0 and 1, the icon at 2 and the text
 * colors at 3 and 4.
 */
public final class Styleable {

    public static final int[] STYLED_VIEW = com.telvavik.deliveryguru.R.styleable.StyledView;

    private Styleable() {
    }
}
