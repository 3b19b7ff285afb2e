package app.recharge

import android.text.Editable
import android.view.View
import android.widget.AdapterView
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.view.SpinnerView
import app.jalronex.JalroNexFragment

/**
 * With kind 1, owner is a SpinnerView and delegate is an optional listener. Otherwise owner is a
 * List<String> and delegate is an JalroNexFragment.
 */
class SpinnerSelectionListener(
    private val kind: Int,
    private val owner: Any,
    private val delegate: Any?) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            1 -> {
                val spinner = owner as SpinnerView
                val delegateListener = delegate as AdapterView.OnItemSelectedListener?

                if (spinner.hintText != null || spinner.floatingLabelText != null) {
                    val isInit = spinner.labelVisible
                    // The label animates in on the first non-hint selection; if the animation is
                    // still running, it is reversed instead.
                    if (!isInit && position != 0 && spinner.labelAnimator != null) {
                        spinner.labelVisible = true
                        if (spinner.labelAnimator.isRunning) {
                            spinner.labelAnimator.reverse()
                        } else {
                            spinner.labelAnimator.start()
                        }
                    } else if (isInit && position == 0 && spinner.labelAnimator != null) {
                        spinner.labelVisible = false
                        spinner.labelAnimator.reverse()
                    }
                }
                // Changing the selection clears any error shown.
                if (position != spinner.lastPosition && spinner.errorText != null) {
                    spinner.setError((null))
                }
                spinner.lastPosition = position
                // With a hint, position 0 is the hint item, so the delegate sees positions shifted
                // down by one and the hint arrives as -1.
                delegateListener?.onItemSelected(parent, view, if (spinner.hintText != null) position - 1 else position, id)
            }
            else -> {
                val selectedValue = (owner as List<String>)[position]
                val fragment = delegate as JalroNexFragment

                // "Self" entries prefill the stored retname, or an empty string if it is unset,
                // and lock the field. Other entries clear the field and unlock it.
                if (selectedValue.startsWith("Self")) {
                    val name = AppUtils2.getPreference("retname", "")
                    fragment.binding!!.footerView.nameInput.setText(Editable.Factory.getInstance().newEditable(name))
                    fragment.binding!!.footerView.nameInput.isEnabled = false
                } else {
                    fragment.binding!!.footerView.nameInput.setText(Editable.Factory.getInstance().newEditable(""))
                    fragment.binding!!.footerView.nameInput.isEnabled = true
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            1 -> {
                val delegateListener = delegate as AdapterView.OnItemSelectedListener?
                delegateListener?.onNothingSelected(parent)
            }
            else -> {

            }
        }
    }
}
