package com.zalmevex.apblib.view

import android.animation.ValueAnimator

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Animation update listener shared by several views; [kind] selects how [target] is updated: 0 the
 * circular progress bar, any other kind a seek bar.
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
            else -> {
                val seekBar = target as AppCompatSeekBar
                val value = animation.animatedValue as Int
                seekBar.setProgress(value)
            }
        }
    }
}
