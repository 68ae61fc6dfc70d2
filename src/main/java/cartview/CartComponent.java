package cartview;

/**
 * Marks the view component as the injector of one of the views it serves. The views'
 * bases inject their members themselves, so it declares nothing.
 */
public interface CartComponent {
}
