package com.zalmevex.apblib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.dispatch.TaskRunnable
import com.pridelor.merchant.R

/**
 * A ring that fills clockwise (or counter-clockwise) from the top as progress goes from 0 to 100.
 * Indeterminate mode swings the ring between empty and [progress] every 1500 ms (TaskRunnable
 * kind 16 reposts itself while [animating]).
 */
class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** The progress in percent that the view stands for. */
    @JvmField
    var progress = 0

    @JvmField
    var animating = false

    @JvmField
    var toggle = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val animationRunnable: Runnable = TaskRunnable(this, 16)

    @JvmField
    var rotateWithProgress = false

    @JvmField
    var clockwise = true

    /** Where the arc starts, in degrees (270 is the top). */
    @JvmField
    var startAngle = 270f

    /** The percentage drawn, which an animation moves towards its target. */
    private var shownProgress: Float? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.light_grey)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val bounds = RectF()

    var isIndeterminate: Boolean = false
        set(value) {
            field = value
            animating = value
            handler.removeCallbacks(animationRunnable)
            if (value) {
                handler.post(animationRunnable)
            } else {
                shownProgress = null
                invalidate()
            }
        }

    /** Draws value percent; the animator of setProgressWithAnimation calls this on every frame. */
    fun applyProgress(value: Float, fromAnimation: Boolean) {
        shownProgress = if (fromAnimation) value else null
        if (!fromAnimation) progress = value.toInt()
        invalidate()
    }

    fun setProgressWithAnimation(value: Float) {
        val animator = ValueAnimator.ofFloat(shownProgress ?: progress.toFloat(), value)
        animator.duration = 1500L
        animator.addUpdateListener(AnimationUpdateDispatcher(this, 0))
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = Math.min(width, height) / 10f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        val size = Math.min(width, height) - stroke
        bounds.set(
            (width - size) / 2f, (height - size) / 2f,
            (width + size) / 2f, (height + size) / 2f
        )
        canvas.drawOval(bounds, trackPaint)
        val sweep = (shownProgress ?: progress.toFloat()) * 360f / 100f
        canvas.drawArc(bounds, startAngle, if (clockwise) sweep else -sweep, false, progressPaint)
    }
}
