/*
 * A final holder with three public final fields set once in the constructor.
 */
package app.shared;

/**
 * Holds one object for the class that builds it. Kind 2 keeps the application for the singleton
 * component (BaseApplication); the one-argument form keeps the cart manager whose subscriptions
 * App.onTerminate disposes. The object is read as delegate or, by a service binder, as handler.
 */
public final class ErrorMapper {
    public final int kind;
    public final Object delegate;
    public final Object handler;

    public ErrorMapper(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
        // handler always refers to the same object as delegate.
        this.handler = delegate;
    }

    public ErrorMapper(Object delegate) {
        // The one-argument form uses kind 0.
        this(0, delegate);
    }
}
