/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChart(context: Context, attrs: AttributeSet?) : View(context, attrs), BarDataProvider {
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    private val transformer = Transformer(viewPortHandler)
    private var renderer: DataRenderer = BarChartRenderer(this, animator, viewPortHandler)
    private var barData: BarData? = null

    fun setRenderer(renderer: DataRenderer) {
        this.renderer = renderer
        invalidate()
    }

    fun setData(data: BarData?) {
        barData = data
        invalidate()
    }

    override fun getBarData(): BarData? = barData

    override fun getTransformer(axis: YAxis.AxisDependency?): Transformer = transformer

    override fun isInverted(axis: YAxis.AxisDependency?): Boolean = false

    override fun isDrawBarShadowEnabled(): Boolean = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = barData ?: return
        // x from half a bar left of the first entry to half a bar right of the last; y from 0 to the highest bar
        val xMin = data.xMin - data.barWidth / 2f
        val xMax = data.xMax + data.barWidth / 2f
        transformer.prepareMatrix(xMin, xMax - xMin, 0f, maxOf(data.yMax, 1f))
        renderer.drawData(canvas)
    }
}
