package inject;

/**
 * Entry point of the activity-retained component through which activities get their component.
 */
public interface ActivityInjector {
}
