package databinding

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

/** Binding of fragment_gst_business_details, filled by hand in GstBusinessDetailsFragment. */
class AadhaarRegistrationFragment(
    private val rootView: NestedScrollView,
    val btnNext: Button,
    val clPanDetails: ConstraintLayout,
    val etDobOnPan: SecureInputView,
    val etFullName: SecureInputView,
    val etGst: SecureInputView,
    val etPan: SecureInputView,
    val gstMsg: TextView,
    val ibPan: ImageButton,
    val imageButtonGst: ImageButton,
    val imgTick: ImageView,
    val ivEditGst: ImageView,
    val tilDob: TextInputLayout,
    val tilEnterGst: TextInputLayout,
    val tilFullName: TextInputLayout,
    val tilHiddenShopName: TextInputLayout,
    val tilPan: TextInputLayout,
    tvAdditionalDetail: TextView,
    tvBusiness: TextView,
    tvDetailLabel: TextView,
    tvGstNumber: TextView,
    tvGstTitle: TextView,
    val tvPanVerifiedMsg: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
