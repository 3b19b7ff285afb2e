/*
 * On click, passes the digits typed into the PinView to the callback's onOkClicked; every action
 * value makes the same call, and a null listener makes the click do nothing.
 */
package app.dialogs

import android.view.View
import com.chaos.view.PinView

class PinClickListener(
    private val listener: DialogCallback?,
    private val pinView: PinView,
    private val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // The PIN text is read when the button is clicked, not when the listener is created.
            0 -> listener?.onOkClicked(pinView.text.toString())
            else -> listener?.onOkClicked(pinView.text.toString())
        }
    }

}
