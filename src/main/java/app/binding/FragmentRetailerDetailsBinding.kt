package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.view.SpinnerView

/** Binding of frag_onbrd_ret_details, filled by hand in RetailerDetailsFragment. */
class FragmentRetailerDetailsBinding(
    private val rootView: LinearLayout,
    val btnFragOnboardNext: Button,
    val checkboxOnboardCorrespondence: CheckBox,
    etOnboardAadhaar2AddressLine1: SecureInputView,
    etOnboardAadhaar2City: SecureInputView,
    etOnboardAadhaar2District: SecureInputView,
    etOnboardAadhaar2Pin: SecureInputView,
    etOnboardAadhaar2State: SecureInputView,
    etOnboardAadhaarAddressLine2: SecureInputView,
    val etOnboardAadhaarEmail: SecureInputView,
    val etOnboardAadhaarShopName: SecureInputView,
    val imgViewFragCustomer: ImageView,
    val inputLayoutOnboardAadhaar2City: TextInputLayout,
    val inputLayoutOnboardAadhaar2Distrit: TextInputLayout,
    val inputLayoutOnboardAadhaar2Pin: TextInputLayout,
    val inputLayoutOnboardAadhaar2State: TextInputLayout,
    val inputLayoutOnboardAddressLine1: TextInputLayout,
    val inputLayoutOnboardAddressLine2: TextInputLayout,
    val inputLayoutOnboardShopName: TextInputLayout,
    val inputLayoutOnboardVillage: TextInputLayout,
    lineBottom1: View,
    lineBottom2: View,
    lineBottom3: View,
    lineBottom4: View,
    lineBottom5: View,
    lineBottom6: View,
    val llCityState: LinearLayout,
    val llOnboardCorrespondence: LinearLayout,
    val llSpinnerCityState: LinearLayout,
    val rlDistrict: RelativeLayout,
    val spinnerCity: SpinnerView,
    val spinnerEntityType: SpinnerView,
    val spinnerLanguage: SpinnerView,
    val spinnerState: SpinnerView,
    tvFragAadhaar2AadhaarTitle: TextView,
    tvFragAadhaar2CareTitle: TextView,
    tvFragAadhaar2CorrespondenceTitle: TextView,
    tvFragAadhaar2CustomerType: TextView,
    tvFragAadhaar2DobTitle: TextView,
    tvFragAadhaar2EssentialFields: TextView,
    tvFragAadhaar2GenderTitle: TextView,
    tvFragAadhaar2Information: TextView,
    tvFragAadhaar2LocalTitle: TextView,
    tvFragAadhaar2NameTitle: TextView,
    tvFragAadhaar2Title: TextView,
    val tvFragAadhaarLocalAddress: TextView,
    val tvFragAadhaarNumber: TextView,
    val tvFragCustDob: TextView,
    val tvFragCustGender: TextView,
    val tvFragCustName: TextView,
    val tvFragCustomerCareOf: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

