/*
 * Immutable width, height, rotation and horizontal offset, plus display dimensions chosen by
 * whether the rotation is a quarter turn.
 */
package app.camera2;

public final class OrientedSize {
    public final int width;
    public final int height;
    public final int xOffset;
    public final int rotation;

    public OrientedSize(int width, int height, int rotation, int xOffset) {
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.rotation = rotation;
    }

    public final int getDisplayWidth() {
        // Holds for 90 and 270 (and 450), but not for -90, since Java's % keeps the sign of the
        // dividend (-90 % 180 is -90).
        boolean isRotated = (rotation % 180 == 90);
        return isRotated ? width : height;
    }

    public final int getDisplayHeight() {
        boolean isRotated = (rotation % 180 == 90);
        return isRotated ? height : width;
    }

    /**
     * Compares display dimensions rather than raw width and height, with offset and rotation; any
     * non-OrientedSize argument falls back to Object identity, so it only equals itself.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OrientedSize) {
            OrientedSize other = (OrientedSize) obj;
            return other.getDisplayHeight() == getDisplayHeight()
                    && other.getDisplayWidth() == getDisplayWidth()
                    && other.xOffset == xOffset
                    && other.rotation == rotation;
        } else {
            return super.equals(obj);
        }
    }
}
