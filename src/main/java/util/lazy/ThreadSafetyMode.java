/*
 * Three lazy-initialization modes whose ordinals follow declaration order, with SYNCHRONIZED
 * first.
 */
package util.lazy;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
