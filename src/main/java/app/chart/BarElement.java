/*
 * Chart element with kind 1, plus offset, scale and shape style fields.
 */
package app.chart;

import app.chart.style.ShapeStyle;

public final class BarElement extends ChartElement {
    public int offset = 0;
    public int scale = 1;
    public ShapeStyle style = ShapeStyle.END;

    {
        kind = 1;
    }
}
