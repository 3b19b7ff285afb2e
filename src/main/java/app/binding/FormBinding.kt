package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of fragment_suraksha_issuance, the Suraksha cover and nominee form of debit card issuance. */
class FormBinding private constructor(
    private val rootView: ScrollView,
    val amountTextView: TextView,
    val chargesText: TextView,
    val surakshaCheckBox: CheckBox,
    val surakshaPriceText: TextView,
    val expandArrowButton: ImageButton,
    val surakshaInfoView: TextView,
    val expandedLayout: LinearLayout,
    val expandedView: LinearLayout,
    val infoContainer: LinearLayout,
    val collapseButton: ImageView,
    val surakshaDetailsLayout: ConstraintLayout,
    val nomineeNameInput: EditText,
    val nomineeDobButton: Button,
    val nomineeRelationSpinner: Spinner,
    val guardianLayout: ConstraintLayout,
    val guardianNameInput: EditText,
    val guardianDobButton: Button,
    val guardianRelationSpinner: Spinner,
    val insuranceConsentCheckBox: CheckBox,
    val insuranceConsentText: TextView,
    val siConsentCheckBox: CheckBox,
    val siConsentText: TextView,
    val termsView: TextView,
    val proceedButton: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FormBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FormBinding(
                view as ScrollView, required(R.id.amount_text_view), required(R.id.charges_text),
                required(R.id.suraksha_check_box), required(R.id.suraksha_price_text),
                required(R.id.expand_arrow_button), required(R.id.suraksha_info_view),
                required(R.id.expanded_layout), required(R.id.expanded_view), required(R.id.info_container),
                required(R.id.collapse_button), required(R.id.suraksha_details_layout), required(R.id.nominee_name_input), required(R.id.nominee_dob_button),
                required(R.id.nominee_relation_spinner), required(R.id.guardian_layout),
                required(R.id.guardian_name_input), required(R.id.guardian_dob_button),
                required(R.id.guardian_relation_spinner), required(R.id.insurance_consent_check_box),
                required(R.id.insurance_consent_text), required(R.id.si_consent_check_box),
                required(R.id.si_consent_text), required(R.id.terms_view), required(R.id.proceed_button)
            )
        }
    }
}
