/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.utils

import android.graphics.Matrix
import android.graphics.RectF

class ViewPortHandler {
    val contentRect = RectF()
    val matrixTouch = Matrix()

    fun setChartDimens(width: Float, height: Float) {
        contentRect.set(0f, 0f, width, height)
    }

    fun isInBoundsLeft(x: Float): Boolean = contentRect.left <= x + 1

    fun isInBoundsRight(x: Float): Boolean = contentRect.right >= x - 1
}
