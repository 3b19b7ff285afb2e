package app.binding

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText

/** Binding of fragment_debit_card_detail, filled by hand in DebitCardDetailFragment. */
class DebitCardDetailBinding(
    private val rootView: LinearLayoutCompat,
    val address: AppCompatTextView,
    val btnSearchIfscSelect: AppCompatButton,
    val checkBoxTnc: CheckBox,
    val checkboxLinearLayout: LinearLayout,
    val checkboxTncText: TextView,
    val editCta: TextView,
    val editTextAlternateNumber: TextInputEditText,
    val etBankName: AppCompatTextView,
    val faqLinearLayout: LinearLayout,
    val faqText: TextView,
    val lvAlternateMobileNumber: CardView,
    val noCount: AppCompatTextView,
    val tvCostPer: AppCompatTextView,
    val tvDialogGstCaptureTitle: AppCompatTextView,
    val alternateNumberError: TextView,
    val tvNomEditAddress: AppCompatTextView,
    val tvNomEditTotalPayable: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
