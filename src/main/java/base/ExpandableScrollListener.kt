package base

import android.animation.ValueAnimator
import android.view.ViewGroup

// Scrolls the target by the change of the animated value since the previous frame.
class ExpandableScrollListener(private val target: ViewGroup) :
    ValueAnimator.AnimatorUpdateListener {

    private var lastValue: Int = 0
    private var delta: Int = 0

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Animated values are absolute positions, so only the change since the previous frame is
        // scrolled. For example, values 0, 30, 50 scroll by 30 and then 20.
        delta = (animation.animatedValue as Int) - lastValue
        lastValue = animation.animatedValue as Int
        target.scrollBy(0, delta)
    }
}
