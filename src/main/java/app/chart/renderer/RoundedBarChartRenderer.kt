package app.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * cornerRadius is used as both the x and y radius of every rounded bar drawn.
 */
class RoundedBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val cornerRadius: Int
) : BarChartRenderer(chart, animator, viewPortHandler) {

    val barRect = RectF()

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
        val barData = mChart.getBarData()!!

        for (high in indices) {
            // highlighted bars get no extra drawing
            barData.getDataSetByIndex(high.dataSetIndex)
        }
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(null)
        mBarBorderPaint.color = 0
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(0.0f)
        // Rounded shadow bars are drawn only when the bar shadow is enabled.
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.color = dataSet.barShadowColor

            mChart.getBarData()
            val barWidthHalf = mChart.getBarData()!!.barWidth / 2.0f
            var x: Float

            var i = 0
            // For a non-negative entryCount this equals entryCount. For example, 5 gives ceil(5.0) = 5
            // and min(5, 5) = 5.
            val count = Math.min(
                Math.ceil((dataSet.entryCount * 1.0f).toDouble()).toInt().toDouble(),
                dataSet.entryCount.toDouble()
            ).toInt()
            while (i < count) {
                x = dataSet.getEntryForIndex(i).x
                barRect.left = x - barWidthHalf
                barRect.right = x + barWidthHalf
                trans.rectValueToPixel(barRect)
                if (mViewPortHandler.isInBoundsLeft(barRect.right)) {
                    // The first bar whose mapped left edge is right of the content ends the loop, so
                    // later entries are skipped.
                    if (!mViewPortHandler.isInBoundsRight(barRect.left)) {
                        break
                    }
                    // The bar takes the top and bottom of the content rect, so it spans its full
                    // height.
                    barRect.top = mViewPortHandler.contentRect.top
                    barRect.bottom = mViewPortHandler.contentRect.bottom
                    c.drawRoundRect(barRect, cornerRadius.toFloat(), cornerRadius.toFloat(), mShadowPaint)
                }
                i++
            }
        }

        // now, we apply the values on the data set
        val buffer = mBarBuffers[index]
        buffer.setPhases(1.0f, 1.0f)
        buffer.setInverted(mChart.isInverted(null))
        buffer.setBarWidth(mChart.getBarData()!!.barWidth)
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        // each bar as a rounded rect of the data set's colour
        mRenderPaint.color = dataSet.color
        for (j in 0 until buffer.size() step 4) {
            barRect.set(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3])
            c.drawRoundRect(barRect, cornerRadius.toFloat(), cornerRadius.toFloat(), mRenderPaint)
        }
    }
}
