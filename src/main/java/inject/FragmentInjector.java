package inject;

/**
 * Entry point of the activity-retained component through which fragments get their component.
 */
public interface FragmentInjector {
}
