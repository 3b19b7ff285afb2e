package flags;

/**
 * A switch whose current on or off state can be read at any time.
 */
public interface Toggle {

    /**
     * Returns true if the toggle is enabled, false otherwise.
     */
    boolean isEnabled();

}
