package app.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.github.mikephil.charting.data.BarEntry

/**
 * cornerRadius is used as both the x and y radius of every rounded bar drawn.
 */
class RoundedBarChartRenderer(
    chart: bt.a_2,
    animator: us.a_2,
    viewPortHandler: ft.g_2,
    val cornerRadius: Int
) : et.b_2(chart, animator, viewPortHandler) {

    val barRect = RectF()

    override fun Q(c: Canvas, indices: Array<out at.c_2>) {
        val barData = f.barData

        for (high in indices) {
            // highlighted bars get no extra drawing
            barData.b(high.e) as ys.b_2?
        }
    }

    override fun T(c: Canvas, dataSet: ys.b_2, index: Int) {
        val trans = (f as ws.c_2).i(null)
        this.j.color = 0
        this.j.strokeWidth = ft.f_2.c(0.0f)
        // Rounded bars are drawn only when A0 is true.
        if ((f as ws.a_2).A0) {
            this.i.color = 0

            f.barData
            val barWidthHalf = 0.0f / 2.0f
            var x: Float

            var i = 0
            // For a non-negative d() this equals d(). For example, d() = 5 gives ceil(5.0) = 5 and
            // min(5, 5) = 5.
            val count = Math.min(
                Math.ceil((dataSet.d() * 1.0f).toDouble()).toInt().toDouble(),
                dataSet.d().toDouble()
            ).toInt()
            while (i < count) {
                x = (dataSet.e(i) as BarEntry).c
                barRect.left = x - barWidthHalf
                barRect.right = x + barWidthHalf
                (trans.a as Matrix).mapRect(barRect)
                (trans.c as ft.g_2).a.mapRect(barRect)
                (trans.b as Matrix).mapRect(barRect)
                if ((a_4 as ft.g_2).a(barRect.right)) {
                    // The first bar whose mapped left edge fails the b check ends the loop, so
                    // later entries are skipped.
                    if (!(a_4 as ft.g_2).b(barRect.left)) {
                        break
                    }
                    // The bar takes the top and bottom of (a_4).b, so it spans that rect's full
                    // height.
                    barRect.top = (a_4 as ft.g_2).b.top
                    barRect.bottom = (a_4 as ft.g_2).b.bottom
                    c.drawRoundRect(barRect, cornerRadius.toFloat(), cornerRadius.toFloat(), this.i)
                }
                i++
            }
        }

        // now, we apply the values on the data set
        val buffer = this.h[index]
        buffer.c = 1.0f
        buffer.d = 1.0f
        (f as ws.c_2).j(null)
        buffer.e = false
        f.barData
        buffer.f = 0.0f
        buffer.a(dataSet)
        trans.k(buffer.b)
        throw NullPointerException()
    }
}
