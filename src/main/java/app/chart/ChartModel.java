/*
 * Holds one chart's state: an element list, a history stack, bounds, default bar and line styles,
 * a legend, and the axis numbers that map data values to pixels. The no-argument constructor
 * creates fresh collections, while the copy constructor shares them with its source. The origin,
 * range and scale fields stay zero until a caller sets them.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Stack;

import app.chart.geometry.Range;
import app.chart.style.ShapeStyle;

public final class ChartModel {
    public Stack<Object> history;
    public ArrayList<ChartElement> elements;
    public Range bounds;
    public BarElement barStyle;
    public LineElement lineStyle;
    public Legend legend;

    public ShapeStyle startStyle = ShapeStyle.START;
    public ShapeStyle endStyle = ShapeStyle.END;
    public int lineWidth = 2;
    public int tickStep = 1;
    public int rangeX;
    public int originX;
    public int originY;
    public int rangeY;
    public float scaleX;
    public float scaleY;
    public int marginLeft;

    public int tickCount = 1;

    /**
     * Fills the first null slot, or appends if there is none; e.g. [a, null, c] plus d gives [a,
     * d, c], so the other elements keep their indexes.
     */
    public final void addElement(ChartElement element) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) == null) {
                elements.set(i, element);
                return;
            }
        }
        elements.add(element);
    }

    /**
     * Assigns references, so history, elements, bounds, both styles and the legend end up shared
     * with other rather than duplicated.
     */
    public final void copyFrom(ChartModel other) {
        this.history = other.history;
        this.elements = other.elements;
        this.bounds = other.bounds;
        this.barStyle = other.barStyle;
        this.lineStyle = other.lineStyle;
        this.legend = other.legend;
        this.startStyle = other.startStyle;
        this.endStyle = other.endStyle;
        this.lineWidth = other.lineWidth;
        this.tickStep = other.tickStep;
        this.marginLeft = other.marginLeft;
        this.tickCount = other.tickCount;
        this.originX = other.originX;
        this.originY = other.originY;
        this.rangeX = other.rangeX;
        this.rangeY = other.rangeY;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
    }

    /**
     * Linear map, e.g. originX 0, rangeX 10 and scaleX 200 turn 5 into 100; rangeX 0 gives
     * Infinity or NaN, not an exception.
     */
    public final float toPixelX(int value) {
        return ((float) value - originX) * this.scaleX / rangeX;

    }

    /**
     * Example: originY 0, rangeY 10 and scaleY 100 map value 10 to 0 and value 0 to 100.
     */
    public final float toPixelY(int value) {
        // y grows downwards on screen, so the value is flipped
        return (1.0f - ((float) value - originY) / rangeY) * this.scaleY;

    }

    public ChartModel(ChartModel other) {
        copyFrom(other);
    }

    public ChartModel() {
        history = new Stack<>();
        elements = new ArrayList<>();
        bounds = new Range(0, 0, 9);
        barStyle = new BarElement();
        lineStyle = new LineElement();
        legend = new Legend();
    }
}
