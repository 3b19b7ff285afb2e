package com.zalmevex.apblib.view

import android.animation.ValueAnimator

import androidx.appcompat.widget.AppCompatSeekBar

import chart.ChartRenderer
import com.chaos.view.PinView
import drawable.DrawableHolder
import statusbar.ActivityWrapper

/**
 * Animation update listener shared by several views; [kind] selects how [target] is updated.
 */
class AnimationUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The casts of target and animatedValue must match kind, or a ClassCastException is thrown.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            4 -> (target as DrawableHolder).invalidateSelf()
            3 -> {
                val activity = (target as ActivityWrapper).activity
                val color = animation.animatedValue as Int
                activity.window.statusBarColor = color
            }
            // Scales PinView text and alpha together; fraction 0.5 gives alpha 127.
            2 -> {
                val view = target as PinView
                val fraction = animation.animatedValue as Float
                view.h.setTextSize(view.textSize * fraction)
                view.h.alpha = (255f * fraction).toInt()
                view.postInvalidate()
            }
            1 -> {
                val seekBar = target as AppCompatSeekBar
                val value = animation.animatedValue as Int
                seekBar.setProgress(value)
            }
            0 -> {
                val progressBar = target as CircularProgressBar
                val value = animation.animatedValue as Float
                progressBar.applyProgress(value, true)
                if (progressBar.rotateWithProgress) {
                    // Maps 0..100 onto 0..360 degrees; value 25 gives 90, so startAngle is 360 or
                    // 180.
                    val percent = (value * 360) / 100
                    progressBar.startAngle = if (progressBar.clockwise) 270 + percent else 270 - percent
                }
            }
            else -> (target as ChartRenderer).postInvalidate()
        }
    }
}
