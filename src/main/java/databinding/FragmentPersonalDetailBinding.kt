package databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_personal_detail, filled by hand in PersonalDetailFragment. */
class FragmentPersonalDetailBinding(
    private val rootView: ScrollView,
    val btnProceed: Button,
    val cbConsentAadharOtp: CheckBox,
    val etDob: SecureInputView,
    val etFirstName: SecureInputView,
    val etLastName: SecureInputView,
    val etMiddleName: SecureInputView,
    val radioGroup: RadioGroup,
    val tilDob: TextInputLayout,
    val tilFirstName: TextInputLayout,
    val tilLastName: TextInputLayout,
    val tilMiddleName: TextInputLayout,
    tvJustLabel: TextView,
    tvMandatoryNote: TextView,
    tvPersonalDetailLabel: TextView,
    tvTitle: TextView,
    val txtRadioGroupHeader: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
