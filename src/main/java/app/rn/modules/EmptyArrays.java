/*
 * One shared zero-length int array that callers can reuse without allocating.
 */
package app.rn.modules;

public abstract class EmptyArrays {

    public static final int[] EMPTY_INT_ARRAY = new int[] {};
}
