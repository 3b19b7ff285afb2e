/*
 * Base chart element whose kind field tags subclasses; plain instances keep 0.
 */
package app.chart;

public class ChartElement {
    public int kind = 0;
}
