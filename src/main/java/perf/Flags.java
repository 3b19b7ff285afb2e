/*
 * Holds one shared constant, DISABLED, a Boolean set to false.
 */
package perf;

public abstract class Flags {

    public static final Boolean DISABLED = false;
}
