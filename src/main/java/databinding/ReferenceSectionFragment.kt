package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_pan_details, filled by hand in PanDetailsFragment. */
class ReferenceSectionFragment(
    private val rootView: ConstraintLayout,
    val btnNext: Button,
    val etDobOnPan: SecureInputView,
    val etFullName: SecureInputView,
    val etPan: SecureInputView,
    val ibPan: ImageButton,
    val tilFullName: TextInputLayout,
    val tilPan: TextInputLayout,
    tvDetailLabel: TextView,
    tvPanCard: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
