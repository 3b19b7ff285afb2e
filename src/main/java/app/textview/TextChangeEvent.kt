/*
 * Immutable record of one text change on a TextView, with value equality and hashing over all five
 * fields.
 */
package app.textview

import android.widget.TextView

class TextChangeEvent(
    val view: TextView,
    val text: CharSequence,
    val start: Int,
    val before: Int,
    val count: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // text is compared with its own equals, so equality depends on the CharSequence
        // implementation.
        if (other !is TextChangeEvent ||
            this.view != other.view ||
            this.text != other.text ||
            this.start != other.start ||
            this.before != other.before ||
            this.count != other.count
        ) return false
        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + start
        result = 31 * result + before
        result = 31 * result + count
        return result
    }

    /**
     * The printed name differs from the class name.
     */
    override fun toString(): String = "TextViewTextChangeEvent(" +
            "view=$view, " +
            "text=$text, " +
            "start=$start, " +
            "before=$before, " +
            "count=$count" +
            ")"
}
