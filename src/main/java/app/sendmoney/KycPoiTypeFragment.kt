/*
 * Lets an agent choose a proof-of-identity type, enter an Aadhaar number, accept a declaration and
 * start a fingerprint scan, then fetches beneficiaries once a KYC event arrives. onCreateView
 * wires the views, starts all optional sections hidden, registers with mainThreadConsumer and
 * observes the BcDetailsViewModel results. Clicks move the screen forward: ticking the declaration
 * shows the proceed row, proceed reveals the auth container, and the fingerprint icon starts a
 * device scan. Scan data comes back through sendData and is posted to the UI thread. A
 * GenerateKycEvent, received only while the view is registered, lazily creates
 * BeneficiaryViewModel and fetches beneficiaries for aadhaarNumber.
 */
package app.sendmoney

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.viewmodel7.BcDetailsViewModel
import sendmoney.viewmodel.BeneficiaryViewModel
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.event.GenerateKycEvent
import app.handlers.CallbackObserver
import app.async.CallbackRunnable
import app.pension.ui.MultiTextWatcher

/**
 * Acts as its own click, radio-group and biometric listener, so every widget callback lands in the
 * methods of this class.
 */
class KycPoiTypeFragment() : BaseEventFragment(), View.OnClickListener, BiometricDataListener,
    RadioGroup.OnCheckedChangeListener {
    val fragmentTag = "FragmentKycPoiType"
    lateinit var kycViewModel: BeneficiaryViewModel
    lateinit var rootView: View
    @JvmField var aadhaarNumber: String? = null
    var reference: String? = null
    var aadhaarText: String? = null
    lateinit var otherRadioButton: RadioButton
    lateinit var aadhaarRadioButton: RadioButton
    @JvmField var hasAcceptedDeclaration: Boolean = false
    lateinit var proceedButton: Button
    lateinit var proceedLayout: LinearLayout
    lateinit var aadhaarNoLayout: LinearLayout
    lateinit var aadhaarDeclarationLayout: LinearLayout
    lateinit var authContainer: FrameLayout
    lateinit var aadhaarInputLayout: TextInputLayout
    lateinit var aadhaarEditText: EditText
    lateinit var declarationCheckBox: CheckBox
    var token: String? = null
    lateinit var poiViewModel: BcDetailsViewModel
    lateinit var fingerprintErrorText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_kyc_poi_type, container, false)
        // Registration is undone in onDestroyView, so the @Subscribe handler can only be reached
        // while this view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        val headingFont = AppUtil.getTondoBoldFont(getContext())
        val bodyFont = AppUtil.getTondoRegularFont(getContext())
        // The declaration string resource is parsed as HTML, so any markup in it shows as styled
        // text rather than literal tags.
        val aadhaarText = Html.fromHtml(getString(R.string.aadhar_text))
        rootView.findViewById<TextView>(R.id.tv_kyc_declaration).text = aadhaarText
        rootView.findViewById<TextView>(R.id.tv_header_kyc_title).text = "KYC"
        rootView.findViewById<TextView>(R.id.tv_kyc_title).typeface = bodyFont
        rootView.findViewById<RadioGroup>(R.id.rg_kyc_poi_card_poitype)
            .setOnCheckedChangeListener(this)
        rootView.findViewById<RadioButton>(R.id.radio_kyc_poi_card_aadhaar).typeface =
            headingFont
        rootView.findViewById<RadioButton>(R.id.radio_kyc_poi_card_other).typeface =
            headingFont
        otherRadioButton = rootView.findViewById(R.id.radio_kyc_poi_card_other)
        aadhaarRadioButton = rootView.findViewById(R.id.radio_kyc_poi_card_aadhaar)
        proceedButton = rootView.findViewById(R.id.btn_kyc_proceed)
        rootView.findViewById<Button>(R.id.btn_kyc_proceed).typeface = bodyFont
        proceedButton.setOnClickListener(this)
        rootView.findViewById<View>(R.id.iv_finger_print_Dmt).setOnClickListener(this)
        aadhaarInputLayout = rootView.findViewById(R.id.il_kyc_aadhar)
        aadhaarEditText = rootView.findViewById(R.id.et_kyc_aadhaar)
        rootView.findViewById<EditText>(R.id.et_kyc_aadhaar).setOnClickListener(this)
        aadhaarDeclarationLayout = rootView.findViewById(R.id.ll_kyc_aadhar_declaration)
        aadhaarNoLayout = rootView.findViewById(R.id.aadhaar_no_kyc_ll)
        // Starting state: only the number block is visible. The proceed row appears after the
        // checkbox is first tapped, and the auth container only after proceed is pressed with the
        // box ticked.
        aadhaarNoLayout.setVisibility(View.VISIBLE)
        aadhaarDeclarationLayout.setVisibility(View.GONE)
        AppUtil.applyLayoutTypeface(aadhaarInputLayout, headingFont)
        proceedLayout = rootView.findViewById(R.id.ll_kyc_proceed)
        proceedLayout.setVisibility(View.GONE)
        fingerprintErrorText = rootView.findViewById(R.id.tv_frag_finger_error_Dmt)
        fingerprintErrorText.typeface = headingFont
        declarationCheckBox = rootView.findViewById(R.id.checkbox_kyc_declaration)
        rootView.findViewById<CheckBox>(R.id.checkbox_kyc_declaration).setOnClickListener(this)
        authContainer = rootView.findViewById(R.id.fl_kyc_auth_container)
        authContainer.setVisibility(View.GONE)
        // The !! needs the TextInputLayout to wrap an EditText in the layout; inflation without
        // one throws here.
        aadhaarInputLayout.getEditText()!!.addTextChangedListener(
            MultiTextWatcher(this, 16)
        )
        // Both results are observed with the view lifecycle owner, so the observers are dropped
        // when the view is destroyed and re-added by the next onCreateView without piling up.
        poiViewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        poiViewModel.successData.observe(getViewLifecycleOwner(), FingerprintObserver(this, 0))
        poiViewModel.errorData.observe(getViewLifecycleOwner(), FingerprintObserver(this, 1))
        return rootView
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Ignores which button was checked: any change forces the Aadhaar option back on, unchecks the
     * other option and keeps the number block visible.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        aadhaarNoLayout.setVisibility(View.VISIBLE)
        aadhaarRadioButton.setChecked(true)
        otherRadioButton.setChecked(false)
    }

    override fun onClick(v: View) {
        // The three id checks are separate ifs, not else-ifs, but a view has one id so at most one
        // branch runs. Proceed without a ticked declaration does nothing.
        if (v.id == R.id.btn_kyc_proceed) {
            if (declarationCheckBox.isChecked) {
                authContainer.setVisibility(View.VISIBLE)
            }
        }
        // CompoundButton toggles its checked state before calling the click listener, so isChecked
        // here already holds the new value.
        if (v.id == R.id.checkbox_kyc_declaration) {
            declarationCheckBox.setSelected(false)
            // Only the colours show the ticked state: red with white text when ticked, the
            // secondary row colour with grey text when not. The button stays clickable either way,
            // and the isChecked test in the proceed branch is what gates it.
            if (declarationCheckBox.isChecked) {
                declarationCheckBox.setSelected(false)
                proceedLayout.setVisibility(View.VISIBLE)
                proceedButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.red
                    )
                )
                proceedButton.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.btn_text_white
                    )
                )
                // The auth container is hidden on every toggle, so re-ticking the box needs
                // another tap on proceed before the container reappears.
                authContainer.setVisibility(View.GONE)
            } else {
                proceedLayout.setVisibility(View.VISIBLE)
                proceedButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.bg_row_secondary_color
                    )
                )
                proceedButton.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.grey_kyc_color)
                )
                authContainer.setVisibility(View.GONE)
            }
        }
        if (v.id == R.id.iv_finger_print_Dmt) {
            // Any earlier fingerprint error is hidden before a new scan starts.
            fingerprintErrorText.setVisibility(View.GONE)

            // Each tap calls startScan again and attaches a new observer to the LiveData it
            // returns, tied to the view lifecycle.
            BiometricDeviceController.defaultConfig.getInstance().startScan(requireContext()).observe(
                getViewLifecycleOwner(),
                FingerprintObserver(this,2)
            )
        }
    }

    /**
     * Device callbacks may arrive off the main thread, so the work is handed to runOnUiThread,
     * which runs it at once when already on the UI thread. Only action, pidData and type are
     * passed on; requireActivity throws if the fragment is detached.
     */
    override fun sendData(pidData: PIDDataClass, action: String, type: String, token: String) {

        requireActivity()
            .runOnUiThread(CallbackRunnable(this, action, pidData, type, 6))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Swaps the fingerprint icon to the glow drawable and runs the alpha animation on that same
     * view, found twice by id.
     */
    fun startAnimation() {
        val iv_finger = rootView.findViewById<ImageView>(R.id.iv_finger_print_Dmt)
        iv_finger.setImageResource(R.drawable.ic_glow)
        val animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.iv_finger_print_Dmt).startAnimation(animation)
    }

    /**
     * FLAG_SECURE is set on the host activity's window, so it covers every screen of that
     * activity, not just this fragment, and nothing here clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    @Subscribe
    fun onVerifyKycAadharResponse(event: GenerateKycEvent) {
        // A non-null message is toasted even when empty; a null response or null message shows no
        // toast.
        val response: MetaResponse? = event.response
        if (response?.getMessageText() != null) {
            Toast.makeText(getContext(), response.getMessageText(), Toast.LENGTH_SHORT).show()
        }
        // With or without a response, the beneficiaries are fetched.
        // ViewModelProvider(this) returns the same fragment-scoped instance on each call.
        // These observers use the fragment lifecycle, not the view's.
        if (!::kycViewModel.isInitialized) {
            // Only the first event reaches this block; the guard stops later events from adding
            // another pair of observers that would each fire per fetch result.
            kycViewModel =
                ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
            kycViewModel.fetchBeneSuccess.observe(this, ListNavigationObserver(this))
            kycViewModel.fetchBeneError
                .observe(this, CallbackObserver(this, 11))
        }
        // Any progress dialog still showing is dismissed before the one covering the beneficiary
        // fetch is opened.
        DialogUtil.dismissProgress()
        DialogUtil.showProgress(getContext())
        // aadhaarNumber must be assigned before this event is handled; when it is null the !!
        // throws.
        kycViewModel.fetchBeneficiary(aadhaarNumber!!)
    }
}
