package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of suraksha_breakup_dialog, filled by hand in SurakshaBreakupDialog. */
class DialogSurakshaBreakupBinding(
    private val rootView: ConstraintLayout,
    val buttonOk: Button,
    divider2: View,
    ibCancel: ImageButton,
    textView30: TextView,
    textView31: TextView,
    textView32: TextView,
    textView33: TextView,
    tvDebitCardCharge: TextView,
    val tvSurakshaCharge: TextView,
    val tvTotalAmt: TextView
) : ViewBinding {
    val IBCancel: ImageButton = ibCancel

    override fun getRoot(): View = rootView
}

