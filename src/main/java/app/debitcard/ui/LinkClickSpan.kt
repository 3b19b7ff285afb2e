/*
 * Makes a text span clickable by passing the tapped widget to the wrapped click listener. All
 * three variant branches do the same, so variant does not change what a click does.
 */
package app.debitcard.ui

import android.text.style.ClickableSpan
import android.view.View

class LinkClickSpan(
    @JvmField val variant: Int,
    @JvmField val listener: View.OnClickListener
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (variant) {
            0 -> {
                listener.onClick(widget)
                return
            }
            1 -> {
                listener.onClick(widget)
                return
            }
            else -> {
                listener.onClick(widget)
                return
            }
        }
    }
}
