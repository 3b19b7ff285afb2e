/*
 * Immutable direction holding a length and unit x/y components, with constants for eight
 * directions and zero; UP has y = -1 and DOWN has y = 1.
 */
package app.gesture2;

public final class DirectionVector {

    public final double length;
    public final double unitX;
    public final double unitY;

    public static final DirectionVector DOWN = new DirectionVector(0d, 1d);
    public static final DirectionVector DOWN_LEFT = new DirectionVector(-1d, 1d);
    public static final DirectionVector DOWN_RIGHT = new DirectionVector(1d, 1d);

    public static final DirectionVector LEFT = new DirectionVector(-1d, 0d);

    public static final DirectionVector RIGHT = new DirectionVector(1d, 0d);

    public static final DirectionVector UP = new DirectionVector(0d, -1d);
    public static final DirectionVector UP_LEFT = new DirectionVector(-1d, -1d);
    public static final DirectionVector UP_RIGHT = new DirectionVector(1d, -1d);

    public static final DirectionVector ZERO = new DirectionVector(0d, 0d);

    public DirectionVector(final double x, final double y) {
        length = Math.hypot(x, y);
        // A length of 0.1 or less yields unit components of 0 rather than dividing by a tiny
        // number; e.g. (0.05, 0) gives length 0.05 and unit (0, 0), while (3, 4) gives length 5
        // and unit (0.6, 0.8).
        final boolean validLength = length > 0.1d;
        this.unitX = validLength ? x / length : 0d;
        this.unitY = validLength ? y / length : 0d;
    }

}
