package analytics;

/**
 * Entry point of the singleton component for the analytics classes.
 */
public interface AnalyticsComponent {
}
