package observer

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of udyam_verification_success_dialog (the shop list dialog), filled by hand in DialogUtils. */
class BeneficiaryObserver(
    private val rootView: ConstraintLayout,
    val btnCancel: Button,
    val btnConfirm: Button,
    val spinner: AppCompatSpinner,
    val tvDesc: TextView,
    val tvDescription: TextView,
    val tvTitle: TextView,
    val tvYellowBg: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
