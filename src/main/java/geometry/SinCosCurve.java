/*
 * Models f(x) = cosWeight·x + scale·sinWeight/x for a given angle. The weights are the absolute
 * cosine and sine of the angle, set to exactly 0 or 1 when approxEquals finds them close.
 * CurveInterval reads the three fields and calls evaluate.
 */
package geometry;

import app.auth.session.CoroutineHelper;

public final class SinCosCurve {
    public final double cosWeight;
    public final double scale;
    public final double sinWeight;

    public SinCosCurve(double angle, double scale) {
        double value = Math.abs(Math.sin(angle));
        double sinDenominator;
        if (CoroutineHelper.approxEquals(value, 0.0D)) {
            sinDenominator = 0.0D;
        } else if (CoroutineHelper.approxEquals(value, 1.0D)) {
            sinDenominator = 1.0D;
        } else {
            sinDenominator = value;
        }
        this.sinWeight = sinDenominator;
        value = Math.abs(Math.cos(angle));
        if (CoroutineHelper.approxEquals(value, 0.0D))
            value = 0.0D;
        else if (CoroutineHelper.approxEquals(value, 1.0D))
            value = 1.0D;
        this.cosWeight = value;
        this.scale = scale;
    }

    public final double evaluate(double x) {
        // At x = 0 the second term divides by zero and gives Infinity, or NaN when scale·sinWeight
        // is 0. For angle 0 and scale 3, sinWeight is 0 and cosWeight is 1, so evaluate(2) = 2.
        return this.cosWeight * x + this.scale * this.sinWeight / x;
    }
}
