/*
 * Contract for an object whose scale factor can be read and reset.
 */
package app.scale;

public interface ScaleProvider {
    void reset();
    float getScale();
}
