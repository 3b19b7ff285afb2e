/*
 * STAND-IN for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is served on JitPack only, not here:
 * just the members that the earnings screen (MyEarningsFragment, EarningsChartBinding, RoundedBarChart and
 * RoundedBarChartRenderer) calls. The bar chart draws plain bars of the data it is given; the pie chart draws nothing.
 */
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChartRenderer(
    protected val mChart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : DataRenderer(animator, viewPortHandler) {
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    protected val mShadowPaint = Paint().apply { style = Paint.Style.FILL }
    protected val mBarBorderPaint = Paint().apply { style = Paint.Style.STROKE }
    protected var mBarBuffers: Array<BarBuffer> = emptyArray()

    override fun drawData(c: Canvas) {
        val data = mChart.getBarData() ?: return
        mBarBuffers = Array(data.dataSetCount) { BarBuffer(data.getDataSetByIndex(it)!!.entryCount * 4) }
        for (i in 0 until data.dataSetCount) {
            drawDataSet(c, data.getDataSetByIndex(i)!!, i)
        }
    }

    protected open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val buffer = mBarBuffers[index]
        buffer.setPhases(mAnimator.phaseX, mAnimator.phaseY)
        buffer.setBarWidth(mChart.getBarData()!!.barWidth)
        buffer.feed(dataSet)
        mChart.getTransformer(null).pointValuesToPixel(buffer.buffer)
        mRenderPaint.color = dataSet.color
        for (j in 0 until buffer.size() step 4) {
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint)
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
    }
}
