/*
 * Finds the lowest and highest values of a SinCosCurve over [min, max] and stores them as the
 * Bounds min and max. The x positions are kept in pivot and minPoint, and a second expression at
 * each x in the two curvature fields. fromCurve decides between the two endpoints and the curve's
 * turning point. computeValue separately gives width·|cos a| + height·|sin a| for a size, which is
 * the horizontal extent of a width-by-height box rotated by a.
 */
package geometry;

import app.auth.session.CoroutineHelper;

import measure.Dimensions;

public final class CurveInterval extends Bounds {
    public final double minCurvature;
    public final double maxCurvature;
    public final double minPoint;
    public final double pivot;

    public CurveInterval(double min, double max, double pivot, double minPoint, double curvature1, double curvature2) {
        super((float)min, (float)max, 0.0F);
        this.minPoint = minPoint;
        this.pivot = pivot;
        this.minCurvature = curvature1;
        this.maxCurvature = curvature2;
    }

    public static CurveInterval fromCurve(SinCosCurve curve, double min, double max) {
        double scale = curve.scale;
        double cosDenominator = curve.sinWeight;
        double distance = curve.cosWeight;
        // The curve has its turning point at y = sqrt(scale·sinWeight/cosWeight). When cosWeight
        // is 0 and the numerator is positive, y is +Infinity and the y > max branch is taken.
        double y = Math.sqrt(scale * cosDenominator / distance);
        double startPoint;
        // When y lies left of the interval, the curve rises across it: the low value is at min and
        // the high value at max. When y lies right of it, the low value is at max and the high
        // value at min.
        if(y < min) {
            startPoint = max;
            max = min;
        } else if(y > max) {
            startPoint = min;
        } else {
            // With y inside, y gives the low value and the larger endpoint gives the high value.
            // Example: weights 0.7071, scale 4, interval [1, 5] give y = 2. f(1) = 3.536 and f(5)
            // = 4.101, so the result is min 2.828, max 4.101, pivot 2, minPoint 5.
            if(curve.evaluate(max) > curve.evaluate(min)) {
            } else {
                max = min;
            }

            startPoint = max;
            max = y;
        }

        // pivot is the x of the lower value and minPoint the x of the higher value. The last two
        // arguments evaluate scale·cosWeight/x + sinWeight·x at those same two x values.
        return new CurveInterval(curve.evaluate(max), curve.evaluate(startPoint), max, startPoint, scale * distance / max + cosDenominator * max, scale * distance / startPoint + cosDenominator * startPoint);
    }

    public static double computeValue(Dimensions size, double angle) {
        double width = size.width;
        double cosValue = Math.abs(Math.cos(angle));
        // Snapping cos and sin to exactly 0 or 1 when approxEquals finds them close means a 100×50
        // size at 90 degrees yields 50.
        if (CoroutineHelper.approxEquals(cosValue, 0.0D)) {
            cosValue = 0.0D;
        } else if (CoroutineHelper.approxEquals(cosValue, 1.0D)) {
            cosValue = 1.0D;
        }
        double cosTerm = width * cosValue;
        double height = size.height;
        double sinValue = Math.abs(Math.sin(angle));
        if (CoroutineHelper.approxEquals(sinValue, 0.0D))
            sinValue = 0.0D;
        else if (CoroutineHelper.approxEquals(sinValue, 1.0D))
            sinValue = 1.0D;
        return cosTerm + height * sinValue;
    }
}
