/*
 * Holds one pointer's id with two coordinate pairs, x/y and absoluteX/absoluteY; the coordinates
 * are mutable, while equality, hashing and toString cover all five fields, so an instance must not
 * change while it sits in a hash-based set or serves as a map key.
 */
package app.gesture2;

public final class PointerData {
    public final int pointerId;
    public float x;
    public float y;
    public float absoluteX;
    public float absoluteY;

    public PointerData(final int pointerId, final float x, final float y, final float absoluteX, final float absoluteY) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.absoluteX = absoluteX;
        this.absoluteY = absoluteY;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof PointerData)) return false;
        final PointerData that = (PointerData) other;
        if (this.pointerId != that.pointerId) return false;
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as unequal to -0.0f.
        if (Float.compare(this.x, that.x) != 0) return false;
        if (Float.compare(this.y, that.y) != 0) return false;
        if (Float.compare(this.absoluteX, that.absoluteX) != 0) return false;
        return Float.compare(this.absoluteY, that.absoluteY) == 0;
    }

    @Override
    public int hashCode() {
        // Starts from pointerId * 31 and folds in x, y and absoluteX through
        // HashAndComposerHelpers.b with 31; absoluteY's bits are added last without another
        // multiply.
        int result = pointerId * 31;
        result = androidx.collection.HashAndComposerHelpers.b(x, result, 31);
        result = androidx.collection.HashAndComposerHelpers.b(y, result, 31);
        result = androidx.collection.HashAndComposerHelpers.b(absoluteX, result, 31);
        return Float.floatToIntBits(absoluteY) + result;
    }

    @Override
    public String toString() {
        return androidx.compose.foundation.shape.StringHelpers.p(new StringBuilder("PointerData(pointerId=").append(pointerId)
                .append(", x=").append(x)
                .append(", y=").append(y)
                .append(", absoluteX=").append(absoluteX)
                .append(", absoluteY="), absoluteY, ")");
    }
}
