package app.image.transition;

/**
 * CrossFadeTransition returns true after replacing the ImageView drawable, while NoTransition
 * always returns false.
 */
public interface Transition {

    /**
     * Run an animation on a given adapter that animates from the current resource to the newly loaded
     * resource.
     *
     * @param current The new resource.
     * @param adapter An Adapter that contains a view to perform the animation on.
     * @return True if the animation finished modifying the given adapter, and false otherwise.
     */
    boolean transition(Object current, BankDetailViewModel adapter);
}
