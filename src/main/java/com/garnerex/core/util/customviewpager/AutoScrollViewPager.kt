package com.garnerex.core.util.customviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that moves to the next page every [interval] milliseconds while [isAutoScroll] is
 * set: message 0 of [scrollHandler] turns one page and queues the next turn. With cycle set, the
 * last page is followed by the first; a touch stops the turning while the finger is down when
 * stop-on-touch is set.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var isAutoScroll = false
    private var intervalMillis = DEFAULT_INTERVAL
    private var cycle = true
    private var stopScrollWhenTouch = true
    private var stoppedByTouch = false

    /** The page-turn animation's timing: its duration is part of the delay before each turn. */
    val scroller = Scroller(context, DecelerateInterpolator())
    var autoScrollFactor = 1.0
    var swipeScrollFactor = 1.0

    val interval: Long get() = intervalMillis

    val scrollHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0 && isAutoScroll) {
                scrollOnce()
                sendEmptyMessageDelayed(0, intervalMillis + scroller.duration)
            }
        }
    }

    fun setInterval(interval: Long) {
        intervalMillis = interval
    }

    fun setCycle(cycle: Boolean) {
        this.cycle = cycle
    }

    fun setStopScrollWhenTouch(stop: Boolean) {
        stopScrollWhenTouch = stop
    }

    /** Turns one page forward; past the last page it goes back to the first when cycling. */
    fun scrollOnce() {
        val count = adapter?.count ?: return
        if (count <= 1) return
        val next = currentItem + 1
        if (next < count) {
            setCurrentItem(next, true)
        } else if (cycle) {
            setCurrentItem(0, true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (stopScrollWhenTouch) {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN && isAutoScroll) {
                stoppedByTouch = true
                isAutoScroll = false
                scrollHandler.removeMessages(0)
            } else if ((ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false
                isAutoScroll = true
                scrollHandler.sendEmptyMessageDelayed(0, intervalMillis)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val DEFAULT_INTERVAL = 1500L
    }
}
