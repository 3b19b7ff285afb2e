/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var onChartValueSelectedListener: OnChartValueSelectedListener? = null
        private set

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        onChartValueSelectedListener = listener
    }
}
