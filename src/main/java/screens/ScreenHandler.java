package screens;

/**
 * Marks the fragment component as the injector of one of the screens it serves. The screens'
 * bases inject their members themselves, so it declares nothing.
 */
public interface ScreenHandler {
}
