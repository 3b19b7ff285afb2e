/*
 * Holds a shared zero-length char array constant, created once when the class loads.
 */
package app.support;

public abstract class EmptyArrays {

	public static final char[] EMPTY;
	static {
		new Long(Long.MAX_VALUE);
		EMPTY = new char[0];
	}
}
