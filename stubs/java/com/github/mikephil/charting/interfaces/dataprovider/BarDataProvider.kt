/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    fun getBarData(): BarData?

    fun getTransformer(axis: YAxis.AxisDependency?): Transformer

    fun isInverted(axis: YAxis.AxisDependency?): Boolean

    fun isDrawBarShadowEnabled(): Boolean
}
