/*
 * Extends TimeValue with second offsets and nanosecond readings per TimeScale.
 */
package app.time.scale;

import app.time.base.TimeValue;

import net.prinevel.scale.TimeScale;

public interface TimeScaleConverter extends TimeValue {
    int offsetSeconds(TimeScale scale);

    long nanosIn(TimeScale scale);
}
