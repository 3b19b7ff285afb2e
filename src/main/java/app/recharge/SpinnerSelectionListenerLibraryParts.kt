package app.recharge

import android.view.View
import android.widget.AdapterView
import com.zalmevex.apblib.view.SpinnerView

// Library parts of SpinnerSelectionListener.kt, moved here unchanged: kind 1 is the material
// spinner library's own item listener (floating label animation, error reset, hint offset), which
// the app's SpinnerView does not hold; no app code builds kind 1.
private fun spinnerSelectionListenerLibraryParts(kind: Int, owner: Any, delegate: Any?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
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
    }
}

private fun spinnerSelectionListenerLibraryPartsNothingSelected(kind: Int, delegate: Any?, parent: AdapterView<*>?) {
    when (kind) {
            1 -> {
                val delegateListener = delegate as AdapterView.OnItemSelectedListener?
                delegateListener?.onNothingSelected(parent)
            }
    }
}
