package inject;

/**
 * Entry point of the singleton component through which view models get their component.
 */
public interface ViewModelInjector {
}
