/*
 * Checked exception that only passes its optional message and cause to the matching Exception
 * constructors and adds no state of its own.
 */
package app.error;

public final class DependencyException extends Exception {
    public DependencyException() {
    }

    public DependencyException(String str) {
        super(str);
    }

    public DependencyException(String str, Throwable th) {
        super(str, th);
    }

    public DependencyException(Throwable th) {
        super(th);
    }
}
