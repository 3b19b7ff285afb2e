/*
 * Chart element with kind 2, plus a position and a START-default mode.
 */
package app.chart;

import app.chart.style.ShapeStyle;

public final class LineElement extends ChartElement {
    public int position = 0;
    public ShapeStyle mode = ShapeStyle.START;

    {
        kind = 2;
    }
}
