/*
 * Shows the Aadhaar OTP data model from the aadhaarOtpModel argument as a summary before the flow
 * moves on to PAN details. onCreate reads the model and registers a back-press callback tied to
 * this fragment's lifecycle. onCreateView builds FragmentAuthBinding by hand from nineteen
 * required child views. onViewCreated fills the text fields, masking the Aadhaar number, and saves
 * the NavController that onClick later uses for the submit button.
 */
package com.ralbevex.syrovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import app.binding.FragmentAuthBinding
import callback.FragmentBackPressedCallback
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import app.syrovex.bankdetail.SyroVexEventListener

class SyroVexSummaryFragment : SyroVexBaseFragment(), View.OnClickListener {

    /**
     * Null when there are no arguments or the key is absent, and every summary field then shows
     * empty.
     */
    private var otpDataModel: AadhaarOtpDataModel? = null
    /**
     * Set in onViewCreated, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    private var _binding: FragmentAuthBinding? = null
    private val syroVexBinding get() = _binding!!
    private val backPressCallback = SyroVexEventListener(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, so a recreated view shows the same model again.
        otpDataModel = arguments?.getParcelable("aadhaarOtpModel")
        arguments?.getString("whichFlow")
        // With this fragment as lifecycle owner, the dispatcher calls the callback only while the
        // fragment is at least started and removes it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, FragmentBackPressedCallback(this, 4))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_re_kyc_summary, container, false)
        // Throws at once with the missing ID's resource name, so a layout that lacks any of these
        // views fails here and not later in onViewCreated.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
            ?: missingView(R.id.btn_submit)
        val tvAadhaarLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_aadhaar_label)
            ?: missingView(R.id.tv_aadhaar_label)
        val tvAadharNo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_aadhar_no)
            ?: missingView(R.id.tv_aadhar_no)
        val tvAadharNoLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_aadhar_no_label)
            ?: missingView(R.id.tv_aadhar_no_label)
        val tvAlternateNo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_alternate_no)
            ?: missingView(R.id.tv_alternate_no)
        val tvAlternateNoLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_alternate_no_label)
            ?: missingView(R.id.tv_alternate_no_label)
        val tvDetailLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_detail_label)
            ?: missingView(R.id.tv_detail_label)
        val tvDob = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dob)
            ?: missingView(R.id.tv_dob)
        val tvDobLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dob_label)
            ?: missingView(R.id.tv_dob_label)
        val tvEmail = ViewBindings.findChildViewById<TextView>(view, R.id.tv_email)
            ?: missingView(R.id.tv_email)
        val tvEmailLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_email_label)
            ?: missingView(R.id.tv_email_label)
        val tvFirstName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_first_name)
            ?: missingView(R.id.tv_first_name)
        val tvFirstNameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_first_name_label)
            ?: missingView(R.id.tv_first_name_label)
        val tvLastName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_last_name)
            ?: missingView(R.id.tv_last_name)
        val tvLastNameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_last_name_label)
            ?: missingView(R.id.tv_last_name_label)
        val tvMiddleName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_middle_name)
            ?: missingView(R.id.tv_middle_name)
        val tvMiddleNameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_middle_name_label)
            ?: missingView(R.id.tv_middle_name_label)
        val tvPanNo = ViewBindings.findChildViewById<TextView>(view, R.id.tv_pan_no)
            ?: missingView(R.id.tv_pan_no)
        val tvPanNoLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_pan_no_label)
            ?: missingView(R.id.tv_pan_no_label)
        // The root must be a ScrollView or the cast throws, and the other views are passed by
        // position in the order the binding's constructor expects.
        _binding = FragmentAuthBinding(
            view as ScrollView,
            btnSubmit,
            tvAadhaarLabel,
            tvAadharNo,
            tvAadharNoLabel,
            tvAlternateNo,
            tvAlternateNoLabel,
            tvDetailLabel,
            tvDob,
            tvDobLabel,
            tvEmail,
            tvEmailLabel,
            tvFirstName,
            tvFirstNameLabel,
            tvLastName,
            tvLastNameLabel,
            tvMiddleName,
            tvMiddleNameLabel,
            tvPanNo,
            tvPanNoLabel
        )
        return syroVexBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive; syroVexBinding throws until the
        // next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Walks up from this view to the nearest NavController, and throws IllegalStateException
        // if none is set on any ancestor.
        navController = Navigation.findNavController(view)
        syroVexBinding.btnSubmit.setOnClickListener(this)

        val context = requireContext()
        val aadhaar = otpDataModel?.aadhaar
        syroVexBinding.tvAadharNo.text = if (aadhaar.isNullOrEmpty()) {
            ""
        } else {
            // Mask the first eight digits, or the whole number if it is shorter
            val maskLength = minOf(8, aadhaar.length)
            if (maskLength < 0) {
                throw Exception(context.getString(R.string.end_index_check))
            }
            if (maskLength != 0) {
                "X".repeat(maskLength) + aadhaar.substring(maskLength)
            } else {
                aadhaar
            }
        }
        // These fields are copied as given, and a null model or null field leaves the TextView
        // empty.
        syroVexBinding.tvPanNo.text = otpDataModel?.pan
        syroVexBinding.tvEmail.text = otpDataModel?.email
        syroVexBinding.tvFirstName.text = otpDataModel?.firstName
        syroVexBinding.tvMiddleName.text = otpDataModel?.middleName
        syroVexBinding.tvLastName.text = otpDataModel?.lastName
        syroVexBinding.tvAlternateNo.text = otpDataModel?.altNumber
        syroVexBinding.tvDob.text = otpDataModel?.dob

        // Logged after the fields are filled, once for each view creation.
        FirebaseUtil.logEvent("View_${flowName}_Syrovex_FrgSummary_Screen")
    }

    /**
     * Only btn_submit is handled, so a click from any other view, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
            when (view?.id) {
                R.id.btn_submit -> {
                    FirebaseUtil.logEvent("Click_${flowName}_Syrovex_FrgSummary_Submit_Btn")
                    // The action must exist for the current destination or NavController throws
                    // IllegalArgumentException. No bundle is passed, so the next screen receives
                    // none of the model's data.
                    navController.navigate(R.id.action_syroVexSummaryFragment_to_syroVexPanDetailsFragment)
                }
            }
    }
}
