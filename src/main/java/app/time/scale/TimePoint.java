/*
 * Defines a point in time readable as nanoseconds or formatted text.
 */
package app.time.scale;

public interface TimePoint {
    long getNanos();

    String format();
}
