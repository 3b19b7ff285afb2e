package app.binding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.view.TypefaceTextView

/**
 * Binding of fragment_issuence__debit_card, the debit card welcome kit form: mobile number, card
 * proxy number (typed or scanned) and the card charges.
 */
class CardFormBinding(
    private val rootView: LinearLayoutCompat,
    val btnProceed: AppCompatButton,
    val btnProceedMobile: AppCompatButton,
    val btnProceedProxy: AppCompatButton,
    val btnStopScan: AppCompatButton,
    val clMain: ConstraintLayout,
    val etCardProxyNo: EditText,
    val etMobileNo: EditText,
    etNum: EditText,
    val tvHeading: TextView,
    val inputCustomerNumber: TextInputLayout,
    val layoutIssuanceCharge: LinearLayoutCompat,
    val layoutAmcCharge: LinearLayoutCompat,
    linearCharges: LinearLayoutCompat,
    val llQrCamera: LinearLayout,
    val lienView: LinearLayoutCompat,
    val rlCamera: RelativeLayout,
    tvAvailable: TextView,
    tvAvailableLimit: TextView,
    val tvAmcCost: TypefaceTextView,
    tvDialogGstCaptureTitle: TextView,
    val tvIssuanceCost: TypefaceTextView
) : ViewBinding {
    /** The ticks shown once a full card proxy number or mobile number is typed. */
    val cardNumberCheck: View = rootView.findViewById(R.id.card_number_check)
    val mobileNumberCheck: View = rootView.findViewById(R.id.mobile_number_check)

    override fun getRoot(): View = rootView
}
