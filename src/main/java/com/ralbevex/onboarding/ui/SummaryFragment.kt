/*
 * Shows a read-only summary of the onboarding details passed in as an AadhaarOtpDataModel
 * argument, masking the leading characters of the Aadhaar and PAN numbers, and moves the user on
 * when they submit. onCreate reads the arguments and installs a back handler that asks before
 * finishing the activity. onCreateView inflates the layout and builds the binding by hand, and
 * onViewCreated fills the fields and logs a view event. Submit either returns RESULT_OK to the
 * caller in the profile-upgrade flow or navigates to the PAN details step.
 */
package com.ralbevex.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import databinding.EmailViewHolder
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.model.AadhaarOtpDataModel

class SummaryFragment : BaseOnBoardingFragment(), View.OnClickListener {
    /**
     * Holds the hand-built binding, which is set in onCreateView and cleared in onDestroyView so
     * the fragment does not keep its views after they are destroyed.
     */
    private var _binding: EmailViewHolder? = null
    private lateinit var aadharOtpModel: AadhaarOtpDataModel
    private lateinit var navController: NavController
    /**
     * The flow name decides what submit does and is also spliced into the analytics event names.
     */
    private lateinit var whichFlow: String

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Passed to the back-press dialog as its confirm action, so confirming finishes the hosting
     * activity and leaves onboarding.
     */
    val confirmClickListener: ErrorDialogCallback = object : ErrorDialogCallback {
        override fun btnClickListener() {
            activity?.finish()
        }
    }

    /**
     * Replaces the characters in [start, end) with maskChar after clamping start to at least 0 and
     * end to at most the length, and gives "" for null or empty text. For example, "123456789012"
     * with 0 and 8 gives "XXXXXXXX9012", and a 4-character text with 0 and 6 gives "XXXX". It
     * throws only when the clamped start lies past the clamped end, such as a start beyond the
     * text length.
     */
    @Throws(Exception::class)
    private fun maskString(strText: String?, start: Int, end: Int, maskChar: Char): String {
        if (strText == null || strText == "")
            return ""

        var newStart = start
        var newEnd = end
        if (start < 0) {
            newStart = 0
        }

        if (end > strText.length) {
            newEnd = strText.length
        }

        if (newStart > newEnd)
            throw Exception("End index cannot be greater than start index")

        val maskLength: Int = newEnd - newStart

        // Equal bounds mask nothing, so the text comes back unchanged.
        if (maskLength == 0)
            return strText

        val sbMaskString = StringBuilder(maskLength)

        for (i in 0 until maskLength) {
            sbMaskString.append(maskChar)
        }
        // The prefix before newStart, the mask and the rest after newEnd are joined, so the result
        // always has the input's length.
        return strText.substring(0, newStart) + sbMaskString.toString() +
                strText.substring(newStart + maskLength)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_submit) {
            // Merchants get a fixed event name, and other users get one with the flow name
            // embedded; a null mIsMerchant counts as not a merchant.
            FirebaseUtil.logEvent(
                if (BaseOnBoardingFragment.mIsMerchant == true) "Click_SOnb_FrgSummary_Submit_Btn"
                else "Click_${whichFlow}_FrgSummary_Submit_Btn"
            )
            // The profile-upgrade flow ends here and hands RESULT_OK with an empty Intent to
            // whatever started the activity. Every other flow continues to the PAN details screen.
            if (whichFlow == "upgrade_profile"){
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            } else{
                navController.navigate(R.id.action_summaryFragment_to_panDetailFragment)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is mandatory: with no argument bundle, or no parcelable under this key, this
        // throws before any view exists.
        aadharOtpModel = requireArguments().getParcelable("aadhaarOtpModel")!!
        // Because toString is called on a nullable String, a missing whichFlow becomes the text
        // "null", which then reaches the flow check and the event names.
        whichFlow = arguments?.getString("whichFlow").toString()
        // Bound to this fragment's lifecycle, the callback takes over back presses only while the
        // fragment is started, and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // If the fragment is no longer attached to a context, no dialog is shown.
                    context?.let {
                        DialogUtils2.showErrorDialog(it,
                            resources.getString(R.string.exit),
                            resources.getString(R.string.this_will_exit_onb),
                            resources.getString(R.string.confirm_label),
                            resources.getString(R.string.cancel_small),
                            confirmClickListener)
                    }
                }
            }
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_summary, container, false)

        // Looks up a child view the layout must contain; the first missing one is reported by its id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws as soon as the layout lacks that id, so a layout change fails here
        // rather than when the field is first used.
        val btnSubmit = requireChild<Button>(R.id.btn_submit)
        val tvAadhaarLabel = requireChild<TextView>(R.id.tv_aadhaar_label)
        val tvAadharNo = requireChild<TextView>(R.id.tv_aadhar_no)
        val tvAadharNoLabel = requireChild<TextView>(R.id.tv_aadhar_no_label)
        val tvAlternateNo = requireChild<TextView>(R.id.tv_alternate_no)
        val tvAlternateNoLabel = requireChild<TextView>(R.id.tv_alternate_no_label)
        val tvDetailLabel = requireChild<TextView>(R.id.tv_detail_label)
        val tvDob = requireChild<TextView>(R.id.tv_dob)
        val tvDobLabel = requireChild<TextView>(R.id.tv_dob_label)
        val tvEmail = requireChild<TextView>(R.id.tv_email)
        val tvEmailLabel = requireChild<TextView>(R.id.tv_email_label)
        val tvFirstName = requireChild<TextView>(R.id.tv_first_name)
        val tvFirstNameLabel = requireChild<TextView>(R.id.tv_first_name_label)
        val tvLastName = requireChild<TextView>(R.id.tv_last_name)
        val tvLastNameLabel = requireChild<TextView>(R.id.tv_last_name_label)
        val tvMiddleName = requireChild<TextView>(R.id.tv_middle_name)
        val tvMiddleNameLabel = requireChild<TextView>(R.id.tv_middle_name_label)
        val tvPanNo = requireChild<TextView>(R.id.tv_pan_no)
        val tvPanNoLabel = requireChild<TextView>(R.id.tv_pan_no_label)

        // The root is cast to ScrollView, so the layout's root element has to be a ScrollView or
        // this throws.
        _binding = EmailViewHolder(
            view as ScrollView, btnSubmit,
            tvAadhaarLabel, tvAadharNo, tvAadharNoLabel, tvAlternateNo, tvAlternateNoLabel,
            tvDetailLabel, tvDob, tvDobLabel, tvEmail, tvEmailLabel,
            tvFirstName, tvFirstNameLabel, tvLastName, tvLastNameLabel, tvMiddleName,
            tvMiddleNameLabel, tvPanNo, tvPanNoLabel
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).hideCloseIcon()
        // onClick uses this controller, so navigation works only after onViewCreated has run.
        navController = Navigation.findNavController(view)
        binding.btnSubmit.setOnClickListener(this)
        // Only the first 8 characters of the Aadhaar and the first 6 of the PAN are masked; the
        // characters after them stay visible.
        binding.tvAadharNo.text = maskString(aadharOtpModel.aadhaar, 0, 8, 'X')
        binding.tvPanNo.text = maskString(aadharOtpModel.pan, 0, 6, 'X')
        binding.tvEmail.text = aadharOtpModel.email
        binding.tvFirstName.text = aadharOtpModel.firstName
        binding.tvMiddleName.text = aadharOtpModel.middleName
        binding.tvLastName.text = aadharOtpModel.lastName
        binding.tvAlternateNo.text = aadharOtpModel.altNumber
        binding.tvDob.text = aadharOtpModel.dob
        // The screen-view event follows the same merchant and flow naming rule as the submit
        // event.
        FirebaseUtil.logEvent(
            if (BaseOnBoardingFragment.mIsMerchant == true) "View_SOnb_FrgSummary_Screen"
            else "View_${whichFlow}_FrgSummary_Screen"
        )
    }

}
