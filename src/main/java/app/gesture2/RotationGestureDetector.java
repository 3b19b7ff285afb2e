/*
 * Follows two pointers, named by the ids in pointerIds, across MotionEvents, keeping their
 * midpoint, the angle of the line between them, its change since the last event, and the last two
 * event times.
 */
package app.gesture2;

import android.view.MotionEvent;

public final class RotationGestureDetector {

    public final GestureHandlerRef owner;
    public final int[] pointerIds;
    public long currentTime;
    public long previousTime;
    public boolean needsReset;

    public double rotation;
    public double rotationDelta;
    public float focalX;
    public float focalY;
    public boolean pending;

    public RotationGestureDetector(final GestureHandlerRef owner) {
        this.owner = owner;
        pointerIds = new int[2];
    }

    public void updateRotation(final MotionEvent ev) {
        previousTime = currentTime;
        currentTime = ev.getEventTime();
        final int fingerIndex0 = ev.findPointerIndex(pointerIds[0]);
        final int fingerIndex1 = ev.findPointerIndex(pointerIds[1]);

        // If either pointer is absent from the event, only the times change.
        if (fingerIndex0 != -1 && fingerIndex1 != -1) {
            final float x0 = ev.getX(fingerIndex0);
            final float y0 = ev.getY(fingerIndex0);
            final float x1 = ev.getX(fingerIndex1);
            final float y1 = ev.getY(fingerIndex1);

            focalX = 0.5f * (x0 + x1);
            focalY = 0.5f * (y0 + y1);

            final double currentRotation = -Math.atan2(y1 - y0, x1 - x0);

            // After needsReset is set, or while rotation is NaN, the delta for that event comes
            // out 0.
            if (needsReset) {
                rotation = currentRotation;
                needsReset = false;
            }

            rotationDelta = Double.isNaN(rotation) ? 0d : rotation - currentRotation;
            rotation = currentRotation;

            // The two folds bring the delta within -π/2..π/2; e.g. a move from 3.0 to -3.0 gives
            // 6.0, then 6.0 - π ≈ 2.86, then 2.86 - π ≈ -0.28.
            if (rotationDelta > Math.PI) {
                rotationDelta -= Math.PI;
            } else if (rotationDelta < -Math.PI) {
                rotationDelta += Math.PI;
            }

            if (rotationDelta > Math.PI * 0.5d) {
                rotationDelta -= Math.PI;
            } else if (rotationDelta < -Math.PI * 0.5d) {
                rotationDelta += Math.PI;
            }
        }
    }
}
