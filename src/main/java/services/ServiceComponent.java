package services;

/**
 * Entry point of the singleton component through which services get their component.
 */
public interface ServiceComponent {
}
