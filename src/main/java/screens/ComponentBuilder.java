package screens;

/**
 * Entry point of the view-model component through which its factories are reached.
 */
public interface ComponentBuilder {
}
