/*
 * Makes the MPin field reveal its digits only while it is held down: a press shows them and sets
 * the label to "Hide", and lifting the finger or a cancelled gesture hides them again and sets
 * "Show".
 */
package app.debitcard.ui

import android.view.MotionEvent
import android.view.View
import app.binding.MPinDialogBinding
import com.chaos.view.PinView

class PasswordToggleListener(
    private val binding: MPinDialogBinding,
    private val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    (binding.pinView as PinView).isPasswordHidden = false
                    binding.showText.text = "Hide"
                } else if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                    (binding.pinView as PinView).isPasswordHidden = true
                    binding.showText.text = "Show"
                }
                // Returning true consumes ACTION_DOWN, which Android requires for the later UP or
                // CANCEL of the gesture to reach this listener; other actions, such as MOVE,
                // change nothing.
                return true
            }
            else -> {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    (binding.pinView as PinView).isPasswordHidden = false
                    binding.showText.text = "Hide"
                } else if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                    (binding.pinView as PinView).isPasswordHidden = true
                    binding.showText.text = "Show"
                }
                return true
            }
        }
    }
}
