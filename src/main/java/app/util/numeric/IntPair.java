/*
 * Immutable int pair with no equals or hashCode override, so instances compare by identity.
 */
package app.util.numeric;

public final class IntPair {
    public final int pointX;
    public final int pointY;
    public IntPair(int x, int y ){
        this.pointX = x;
        this.pointY = y;
    }
}
