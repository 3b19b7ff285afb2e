/*
 * Shows a read-only Form 60 summary built from an AadhaarBlock taken from the fragment arguments,
 * then passes the same block on to the next screen. onCreateView inflates the layout and wraps its
 * children in a Form60SummaryBinding. onViewCreated then reads the argument, gives each listed
 * text view one of two typefaces, and fills in the values. The Next button navigates onward. The
 * binding exists only between onCreateView and onDestroyView, so each binding!! access depends on
 * running inside that window.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.binding.Form60SummaryBinding
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import java.util.Calendar
import java.util.Locale

class Form60SummaryFragment : Fragment() {

    /**
     * Assigned in onViewCreated from the "aadhaarBlock" argument. If the bundle or key is missing
     * it stays null, and each field read below yields null instead of throwing.
     */
    var aadhaarBlock: AadhaarBlock? = null

    /**
     * Clearing it in onDestroyView lets the view tree be released while the fragment instance
     * itself stays alive, for example on the back stack.
     */
    private var binding: Form60SummaryBinding? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the hosting activity's window, not on this fragment's view. It
        // blocks screenshots and screen capture for every screen in that activity, and nothing in
        // this fragment clears it again.
        requireActivity().window
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.frag_onboard_summary_form60, container, false)

        // Every child is required; the first one missing fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The argument order must match the parameter order of the binding constructor. The root
        // is cast to ConstraintLayout, so a layout with a different root type fails here with
        // ClassCastException.
        binding = Form60SummaryBinding(
            view as ConstraintLayout,
            requireChild<TextView>(R.id.agricultural_income),
            requireChild<Button>(R.id.btn_onboard_esign_next),
            requireChild<CardView>(R.id.cv_onboard_form_summary),
            requireChild<TextView>(R.id.form60_declaration),
            requireChild<TextView>(R.id.form60_name_value),
            requireChild<TextView>(R.id.form60_note),
            requireChild<TextView>(R.id.form60_note_content),
            requireChild<TextView>(R.id.form60_tv_aadhaar_no),
            requireChild<TextView>(R.id.form60_tv_aadhaar_no_value),
            requireChild<TextView>(R.id.form60_tv_Address),
            requireChild<TextView>(R.id.form60_tv_Address_value),
            requireChild<TextView>(R.id.form60_tv_age),
            requireChild<TextView>(R.id.form60_tv_amount),
            requireChild<TextView>(R.id.form60_tv_amount_value),
            requireChild<TextView>(R.id.form60_tv_dob_value),
            requireChild<TextView>(R.id.form60_tv_fname),
            requireChild<TextView>(R.id.form60_tv_fname_value),
            requireChild<TextView>(R.id.form60_tv_mobile_no),
            requireChild<TextView>(R.id.form60_tv_mobile_no_value),
            requireChild<TextView>(R.id.form60_tv_name),
            requireChild<TextView>(R.id.form60_tv_pan_ack),
            requireChild<TextView>(R.id.form60_tv_pan_ack_date),
            requireChild<TextView>(R.id.form60_tv_pan_ack_date_value),
            requireChild<TextView>(R.id.form60_tv_pan_ack_value),
            requireChild<TextView>(R.id.form60_tv_pan_status),
            requireChild<TextView>(R.id.form60_tv_pan_status_value),
            requireChild<TextView>(R.id.other_income),
            requireChild<ScrollView>(R.id.scroll_onboard_esign_form60),
            requireChild<TextView>(R.id.tv_1_agricultural_income),
            requireChild<TextView>(R.id.tv_1_other_income),
            requireChild<TextView>(R.id.tv_frag_onboard_form_summary_title)
        )
        // binding was assigned on the line above, so this !! cannot fail.
        return binding!!.root
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override
    fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Re-read on every view creation, so a fragment that comes back from the back stack picks
        // up its arguments again.
        aadhaarBlock = arguments?.getParcelable("aadhaarBlock")

        // Both typefaces are loaded once and shared by all the views below.
        val tondoBoldFont: Typeface = AppUtil.getTondoBoldTypeFace(context)
        val tondoRegularFont: Typeface = AppUtil.getTondoRegularTypeFace(context)

        // The title is a hard-coded literal, and the SetTextI18n suppression on this method covers
        // it.
        binding!!.tvTitle.apply {
            typeface = tondoBoldFont
            text = "Form 60 detail"
        }
        binding!!.btnNext.typeface = tondoBoldFont
        binding!!.tvDeclaration.typeface = tondoBoldFont
        binding!!.tvNameLabel.typeface = tondoBoldFont
        binding!!.tvNoteLabel.typeface = tondoBoldFont
        binding!!.tvNote.typeface = tondoBoldFont
        binding!!.tvAadhaarLabel.typeface = tondoBoldFont
        binding!!.tvAadhaarValue.typeface = tondoBoldFont
        binding!!.tvAddressLabel.typeface = tondoBoldFont
        binding!!.tvAddressValue.typeface = tondoBoldFont
        binding!!.tvAgeLabel.typeface = tondoBoldFont
        binding!!.tvAgeValue.typeface = tondoBoldFont
        binding!!.tvAmountLabel.typeface = tondoBoldFont
        binding!!.tvAmountValue.typeface = tondoBoldFont

        binding!!.tvNomineeRelation.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.nomineeRelation
        }

        binding!!.tvReferenceId.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.referenceId
        }

        binding!!.tvAddress.apply {
            typeface = tondoRegularFont
            text = AppUtil.formatAddress(aadhaarBlock)
        }

        binding!!.tvFatherName.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.fatherName
        }

        binding!!.tvAgricultural.apply {
            typeface = tondoRegularFont
            text = getString(R.string.amount_with_rupee, aadhaarBlock?.village)
        }

        binding!!.tvDistrict.apply {
            typeface = tondoRegularFont
            text = getString(R.string.amount_with_rupee, aadhaarBlock?.district)
        }

        binding!!.tvMotherName.apply {
            typeface = tondoRegularFont
            text = getString(R.string.amount_with_rupee, aadhaarBlock?.motherName)
        }

        binding!!.tvDob.apply {
            typeface = tondoRegularFont
            // The text shown is the result of AppUtil.maskAllButLast with 4 and dateOfBirth, not
            // the raw field.
            text = AppUtil.maskAllButLast(4, aadhaarBlock?.dateOfBirth)
        }

        binding!!.tvSignDate.apply {
            typeface = tondoRegularFont
            // The second format argument is the current time, formatted as two-digit day,
            // two-digit month and four-digit year joined by hyphens. It is computed when the view
            // is created and does not update while the screen stays open.
            text = getString(
                R.string.before_signing_the,
                aadhaarBlock?.nomineeRelation,
                DateFormat.format("dd-MM-yyyy", Calendar.getInstance(Locale.ENGLISH).apply {
                    timeInMillis = System.currentTimeMillis()
                }).toString()
            )
        }

        binding!!.tvAgentCode.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.agentCode
            // TextUtils.isEmpty is true for both null and an empty string, so the view is hidden
            // in either case and the layout collapses rather than leaving a blank row.
            visibility = if (TextUtils.isEmpty(aadhaarBlock?.agentCode)) View.GONE else View.VISIBLE
        }

        binding!!.tvStatus.apply {
            typeface = tondoRegularFont
            // btn_no is chosen only when panNumber and locality are both null or empty. If either
            // has text, btn_yes is shown. For example, an empty panNumber with a non-empty
            // locality gives btn_yes.
            text =
                getString(if (TextUtils.isEmpty(aadhaarBlock?.panNumber) && TextUtils.isEmpty(aadhaarBlock?.locality)) R.string.btn_no else R.string.btn_yes)
        }

        binding!!.tvPanNumberValue.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.panNumber
            // Same null-or-empty rule as agentCode: the view shows only when panNumber has text.
            visibility = if (TextUtils.isEmpty(aadhaarBlock?.panNumber)) View.GONE else View.VISIBLE
        }

        binding!!.tvLocality.apply {
            typeface = tondoRegularFont
            text = aadhaarBlock?.locality
            // The same rule applies to locality, which matches the second half of the yes/no check
            // above.
            visibility = if (TextUtils.isEmpty(
                    aadhaarBlock?.locality
                )
            ) View.GONE else View.VISIBLE
        }

        binding!!.tvSignLabel.typeface = tondoRegularFont
        binding!!.tvSignValue.typeface = tondoRegularFont

        binding!!.btnNext.setOnClickListener {
            // When this call returns true, the click stops here and no navigation happens.
            if (AppUtil.unAuthCheckAndShowNoConnection(requireActivity())) return@setOnClickListener

            // The block is passed on exactly as read, and it may be null. Whether null is accepted
            // is up to the generated Directions argument.
            findNavController().navigate(
                Form60SummaryFragmentDirections.actionEsignFragment(
                    aadhaarBlock
                )
            )
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
