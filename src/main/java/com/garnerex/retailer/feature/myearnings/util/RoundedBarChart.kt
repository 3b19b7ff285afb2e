/*
 * MPAndroidChart BarChart whose bars are drawn by a RoundedBarChartRenderer with a pixel radius,
 * read from styled attributes at construction and replaceable later through setRadius.
 */
package com.garnerex.retailer.feature.myearnings.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.zalmevex.apblib.AttributeIds

import com.github.mikephil.charting.charts.BarChart

import app.chart.renderer.RoundedBarChartRenderer

open class RoundedBarChart(context: Context, attrs: AttributeSet) : BarChart(context, attrs) {

   init {
        val array: TypedArray = context.theme.obtainStyledAttributes(
            attrs,AttributeIds.RoundedBarChart, 0, 0
        )
        try {
            // First entry of the attribute set, in pixels; if the attribute is absent the radius
            // is 0.
            val radius: Int = array.getDimensionPixelSize(0, 0)
            setRadius(radius)
        } finally {
            array.recycle()
        }
    }

    fun setRadius(radius: Int) {
        setRenderer(RoundedBarChartRenderer(this, animator, viewPortHandler, radius))
    }
}
