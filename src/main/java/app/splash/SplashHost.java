/*
 * Declares SplashHost, an interface with no members, so implementing it adds nothing.
 */
package app.splash;

public interface SplashHost {
}
