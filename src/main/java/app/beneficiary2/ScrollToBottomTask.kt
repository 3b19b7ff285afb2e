/*
 * Scrolls the scrollView of the given SendMoneyDetailFragment to its bottom with
 * fullScroll(FOCUS_DOWN) when run. Every value of type, whether listed or not, leads to the same
 * scroll.
 */
package app.beneficiary2

import android.widget.ScrollView

class ScrollToBottomTask(private val fragment: SendMoneyDetailFragment, private val type: Int) :
    Runnable {

    override fun run() {

        when (type) {
            2 -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            1 -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            3 -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            6 -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            7 -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            else -> fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }

    }
}
