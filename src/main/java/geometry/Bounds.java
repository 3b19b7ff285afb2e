/*
 * Stores a min and a max with a fixed offset that is added when they are read. clampedMax caps max
 * plus offset at 32760, and clampedMin caps min plus offset at that clamped max. For example, min
 * 10, max 40000 and offset 5 give 15 and 32760.
 */
package geometry;

import java.io.Serializable;

public class Bounds implements Serializable {
    public float min;
    public float max;
    public final float offset;

    public Bounds(float min, float max, float offset) {
        this.min = min;
        this.max = max;
        this.offset = offset;
    }

    public final float clampedMax() {
        return Math.min(this.max + this.offset, 32760.0F);
    }

    public final float clampedMin() {
        return Math.min(this.min + this.offset, this.clampedMax());
    }

    @Override
    public final String toString() {
        float min = this.min;
        float offset = this.offset;
        // toString prints the offset values without clamping, so a max of 40000 with offset 5
        // prints as 40005.
        return "min=" + (min + offset) + ", max=" + (this.max + offset);
    }
}
