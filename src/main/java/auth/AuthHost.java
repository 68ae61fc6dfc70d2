/*
 * An empty interface that declares no members.
 */
package auth;

public interface AuthHost {
}
