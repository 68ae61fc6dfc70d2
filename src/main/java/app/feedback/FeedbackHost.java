package app.feedback;

/**
 * An empty interface with no methods; it serves only as a type.
 */
public interface FeedbackHost {
}
