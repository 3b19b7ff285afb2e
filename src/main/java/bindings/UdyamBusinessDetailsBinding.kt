package bindings

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of fragment_udyam_business_details, filled by hand in UdyamBusinessDetailsFragment.
 * The fragment reads some views under its own names: btnPan is the PAN section (cl_pan_details),
 * barrierView the edit icon (iv_edit_udm), ivTickDone the tick (img_tick).
 */
class UdyamBusinessDetailsBinding(
    private val rootView: NestedScrollView,
    val btnNext: Button,
    val btnPan: ConstraintLayout,
    val etDobOnPan: SecureInputView,
    val etFullNameTxt: SecureInputView,
    val etPanTxt: SecureInputView,
    val edtUdyam: SecureInputView,
    val ibPan: ImageButton,
    val ivTickDone: ImageView,
    val barrierView: ImageView,
    val tilPickerDate: TextInputLayout,
    val tilUdyam: TextInputLayout,
    val tilFullNamePan: TextInputLayout,
    val tilPan: TextInputLayout,
    tvBusiness: TextView,
    tvDetailLabel: TextView,
    tvMandatoryPanDetail: TextView,
    val tvPanVerifiedMsg: TextView,
    tvUdyamMsme: TextView,
    tvUdyamTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
