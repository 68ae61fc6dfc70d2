/*
 * An empty interface that declares no methods or constants.
 */
package app.profile;

public interface ProfileHost {
}
