/*
 * Immutable int pair with value equality, usable as a hash key.
 */
package app.util.numeric;

public final class Point2 {
    public final int pointX;
    public final int pointY;
    public Point2(int x, int y){
        this.pointX = x;
        this.pointY = y;
    }
    @Override
    public final boolean equals( Object object ) {
        if ( this == object ) return true;
        // instanceof is false for null, so equals(null) returns false.
        if ( object instanceof Point2 ) {
            Point2 p = ( Point2 ) object;
            return this.pointX == p.pointX && this.pointY == p.pointY;
        }return false;
    }

    @Override
    public final int hashCode(){
        // Integer.hashCode of an int is the int itself, so the result is pointX * 13 + pointY,
        // e.g. (2, 5) gives 31, with int overflow wrapping.
        int hashCode = new Integer ( pointX ). hashCode () * 13;
        return new Integer ( pointY ). hashCode () + hashCode;
    }
}
