/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarData(vararg dataSets: IBarDataSet) {
    private val sets = dataSets.toList()
    var barWidth = 0.85f

    val dataSetCount: Int get() = sets.size

    fun getDataSetByIndex(index: Int): IBarDataSet? = sets.getOrNull(index)

    private fun entries() = sets.flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }

    val xMin: Float get() = entries().minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries().maxOfOrNull { it.x } ?: 0f
    val yMax: Float get() = entries().maxOfOrNull { it.y } ?: 0f
}
