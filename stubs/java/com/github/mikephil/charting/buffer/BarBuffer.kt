/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.buffer

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** The bars of one data set as left, top, right, bottom values, four floats a bar. */
class BarBuffer(size: Int) {
    val buffer = FloatArray(size)
    private var index = 0
    private var phaseX = 1f
    private var phaseY = 1f
    private var inverted = false
    private var barWidth = 1f

    fun setPhases(phaseX: Float, phaseY: Float) {
        this.phaseX = phaseX
        this.phaseY = phaseY
    }

    fun setInverted(inverted: Boolean) {
        this.inverted = inverted
    }

    fun setBarWidth(barWidth: Float) {
        this.barWidth = barWidth
    }

    fun size(): Int = index

    fun feed(data: IBarDataSet) {
        index = 0
        val count = minOf((data.entryCount * phaseX).toInt(), buffer.size / 4)
        for (i in 0 until count) {
            val e = data.getEntryForIndex(i)
            val top = if (inverted) 0f else e.y * phaseY
            val bottom = if (inverted) e.y * phaseY else 0f
            buffer[index++] = e.x - barWidth / 2f
            buffer[index++] = top
            buffer[index++] = e.x + barWidth / 2f
            buffer[index++] = bottom
        }
    }
}
