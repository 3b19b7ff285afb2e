/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.utils

import android.graphics.Matrix
import android.graphics.RectF

/** Maps chart values (x right, y up) to pixels of the view port's content rect. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    private val valueToPx = Matrix()

    fun prepareMatrix(xMin: Float, xRange: Float, yMin: Float, yRange: Float) {
        val rect = viewPortHandler.contentRect
        valueToPx.reset()
        valueToPx.postTranslate(-xMin, -yMin)
        valueToPx.postScale(rect.width() / xRange, -rect.height() / yRange)
        valueToPx.postTranslate(rect.left, rect.bottom)
    }

    fun rectValueToPixel(r: RectF) {
        valueToPx.mapRect(r)
        viewPortHandler.matrixTouch.mapRect(r)
    }

    fun pointValuesToPixel(pts: FloatArray) {
        valueToPx.mapPoints(pts)
        viewPortHandler.matrixTouch.mapPoints(pts)
    }
}
