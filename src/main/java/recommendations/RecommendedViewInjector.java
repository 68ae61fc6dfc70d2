package recommendations;

/**
 * Entry point of the view component through which RecommendedView gets its dependencies.
 */
public interface RecommendedViewInjector {
}
