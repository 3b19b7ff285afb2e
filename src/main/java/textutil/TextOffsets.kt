package textutil

import android.widget.TextView

/** Offsets into a text built from a view's text. */
object TextOffsets {

    /**
     * The offset that lies past the view's text, less its first [dropped] characters, when that text
     * starts at [start]. For example a view showing "FROM\n01-01-2024" with 5 dropped and start 26
     * gives 36.
     */
    @JvmStatic
    fun offsetOf(view: TextView, dropped: Int, start: Int): Int = start + view.text.length - dropped
}
