package onboarding

import android.Manifest
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.clicks.ClickHandler
import app.config.MerchantOptions
import app.debitcard.ui2.FingerprintResultTask
import app.network.dto.BiometricRequest
import app.onboarding.RadioCheckListener2
import app.syrolio.DateSetHandler2
import app.ui3.ToggleListener
import app.viewmodel7.BcDetailsViewModel
import app.viewmodel7.EntryViewModel
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import java.util.Calendar

/**
 * The retailer's KUA step of onboarding: Aadhaar number or VID, a PAN or its acknowledgement,
 * agricultural and other income, and a fingerprint capture that is sent for e-KYC.
 */
class RetailerOnboardKuaFragment : OnboardingFragment(), View.OnClickListener, BiometricDataListener {

    val logTag = "RetailerOnboardKuaFragment"

    lateinit var binding: RetailerOnboardKuaBinding

    // Positions in the two income spinners; -1 while nothing is selected.
    @JvmField
    var agricultureIncomeIndex = -1

    @JvmField
    var nonAgricultureIncomeIndex = -1

    // True from a capture request until its reply, so a second tap does not send twice.
    var submitted = false

    val consentViewModel: Lazy<BcDetailsViewModel> = viewModels()
    val entryViewModel: EntryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consentViewModel.value.successData.observe(this, FragmentLiveDataObserver(this, 1))
        consentViewModel.value.errorData.observe(this, FragmentLiveDataObserver(this, 2))
        entryViewModel.successData.observe(this, FragmentLiveDataObserver(this, 3))
        entryViewModel.errorData.observe(this, FragmentLiveDataObserver(this, 4))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_onboard_ret_kua, container, false)

        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        binding = RetailerOnboardKuaBinding(
            root as ScrollView,
            findRequired(R.id.il_ret_kua_aadhaar),
            findRequired(R.id.tvGenerateVID),
            findRequired(R.id.cb_ret_kua_pan),
            findRequired(R.id.rr_frag_onboard_kuapan_pan_number),
            findRequired(R.id.il_ret_kua_pan),
            findRequired(R.id.rg_frag_onboard_kuapan_panack),
            findRequired(R.id.rr_frag_onboard_kuapan_panack),
            findRequired(R.id.il_onboard_kuapan_panack_number),
            findRequired(R.id.il_onboard_kuapan_panack_date),
            findRequired(R.id.spinner_agriculture_income),
            findRequired(R.id.spinner_non_agriculture_income),
            findRequired(R.id.tv_ret_kua_total_income),
            findRequired(R.id.cb_ret_kua_biometric_consent),
            findRequired(R.id.iv_ret_kua_finger_print),
            findRequired(R.id.iv_ret_kua_face),
            findRequired(R.id.tv_ret_kua_error)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvGenerateVid.text = Html.fromHtml(getString(R.string.generate_vid))
        binding.tvGenerateVid.setOnClickListener(this)
        binding.fingerprintImage.setOnClickListener(this)
        binding.dateInputLayout.editText!!.setOnClickListener(this)

        binding.aadhaarInputLayout.editText!!.addTextChangedListener(FieldTextWatcher(this, 0))
        binding.panInputLayout.editText!!.addTextChangedListener(FieldTextWatcher(this, 1))
        binding.panCheckBox.setOnCheckedChangeListener(ToggleListener(this, 1, 8))
        binding.biometricConsentBox.setOnCheckedChangeListener(ToggleListener(this, 2, 8))
        binding.panAckRadioGroup.setOnCheckedChangeListener(RadioCheckListener2(this, 2))
        binding.agricultureIncomeSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 0)
        binding.nonAgricultureIncomeSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 1)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvGenerateVID -> {
                val dialogLayout = layoutInflater.inflate(R.layout.dialog_generate_vid, null)
                val dialog = AlertDialog.Builder(requireActivity()).setView(dialogLayout).create()
                dialogLayout.findViewById<TextView>(R.id.tvClickHereAPB).setOnClickListener(ClickHandler(5, dialog, this))
                dialogLayout.findViewById<View>(R.id.ivCrossAPB).setOnClickListener { dialog.dismiss() }
                dialog.show()
            }

            R.id.et_onboard_kuapan_panack_date -> showAckDatePicker()

            R.id.iv_ret_kua_finger_print -> startCapture()
        }
    }

    // The acknowledgement date can only be picked, from two months back up to today.
    private fun showAckDatePicker() {
        val today = Calendar.getInstance()
        val picker = DatePickerDialog(
            requireActivity(), DateSetHandler2(this, 0x3),
            today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]
        )
        picker.datePicker.maxDate = today.timeInMillis
        picker.datePicker.minDate = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }.timeInMillis
        picker.show()
    }

    /**
     * Shows the range that the two selected incomes add up to, once both are selected ranges.
     */
    fun calculateTotalIncome() {
        if (agricultureIncomeIndex !in 1..INCOME_FROM.size || nonAgricultureIncomeIndex !in 1..INCOME_FROM.size) {
            binding.totalIncomeText.text = ""
            return
        }
        val low = INCOME_FROM[agricultureIncomeIndex - 1] + INCOME_FROM[nonAgricultureIncomeIndex - 1]
        val highA = INCOME_TO[agricultureIncomeIndex - 1]
        val highB = INCOME_TO[nonAgricultureIncomeIndex - 1]
        binding.totalIncomeText.text = if (highA == null || highB == null) {
            "Above $low"
        } else {
            "$low to ${highA + highB}"
        }
    }

    /**
     * Checks the Aadhaar and PAN entries, then asks the biometric device for a capture.
     */
    private fun startCapture() {
        if (submitted) return
        binding.errorText.visibility = View.GONE
        if (!AppUtil.validateAadhaar(binding.aadhaarInputLayout, "Invalid Aadhaar number or Aadhaar virtual ID")) return
        if (binding.panCheckBox.isChecked) {
            if (!AppUtil.validateExactLength(binding.panInputLayout, "Enter PAN number", "Enter 10 digit PAN number.", 10)) return
            if (!AppUtil.isValidPan(binding.panInputLayout.editText!!.text.toString())) {
                binding.panInputLayout.isErrorEnabled = true
                binding.panInputLayout.error = "Enter valid PAN number"
                return
            }
        } else if (binding.panAckRadioGroup.checkedRadioButtonId == R.id.radio_frag_onboard_kuapan_yes) {
            if (!AppUtil.validateExactLength(
                    binding.ilOnboardKuapanPanackNumber, "Enter PAN acknowledgement number",
                    "Enter 15 digit PAN acknowledgement number", 15
                )
            ) return
            if (!AppUtil.validateNotEmpty(binding.ilOnboardKuapanPanackDate, "select PAN acknowledgement date")) return
        }
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            || !AppUtil.isLocationEnabled(activity)
        ) {
            initiateLocation(true)
            return
        }
        if (!com.bumptech.glide.LocationChecks.i() || !com.bumptech.glide.LocationChecks.j()) {
            return AppUtil.showAlert(context, getString(R.string.latlon_not_match))
        }
        sharedState.panAckNo = binding.ilOnboardKuapanPanackNumber.editText!!.text.toString()
        sharedState.panAckDate = binding.ilOnboardKuapanPanackDate.editText!!.text.toString()
        BiometricDeviceController.defaultConfig.getInstance().startScan(requireContext())
            .observe(this, FragmentLiveDataObserver(this, 6))
    }

    override fun sendData(pidData: PIDDataClass?, errorCode: String, errorInfo: String?, deviceModel: String?) {
        requireActivity().runOnUiThread(FingerprintResultTask(errorCode, this, pidData, errorInfo, 6))
    }

    /**
     * Sends the captured fingerprint with the entered Aadhaar number for e-KYC.
     */
    fun onSuccess(pidData: PIDDataClass?) {
        if (pidData == null) {
            Toast.makeText(context, getString(R.string.apb_fingerprint_improper), Toast.LENGTH_SHORT).show()
            return
        }
        val request = BiometricRequest().apply {
            populateFromPidData(pidData)
            bioType = "FMR,FIR"
            val prefs = sharedState
            feSessionId = prefs.feSessionId
            mobileNumber = prefs.custMsisdn
            aadhaarNumber = binding.aadhaarInputLayout.editText!!.text.toString()
            appId = prefs.appId
            channel = "PAPP"
            apiVer = MerchantOptions.versionName
            encryptType = prefs.encryptType
            customerId = prefs.fingerprintCustomerId
            retailerNumber = prefs.custMsisdn
            verToken = AppUtils2.getPrefString("verToken", "")
            authToken = AppUtils2.getPrefString("authToken", "")
        }
        submitted = true
        DialogUtil.showProgress(activity)
        entryViewModel.submitDto(request)
    }

    /**
     * A failed authentication shows its message under the capture icons and lets the user try
     * again.
     */
    fun handleAuthFailure(message: String?) {
        submitted = false
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = message ?: getString(R.string.unable_to_connect_servers)
        binding.fingerprintImage.isEnabled = true
    }

    companion object {
        // Bounds of the spinner_income ranges, from its second item on; null is no upper bound. Its last item, Other, has none.
        private val INCOME_FROM = intArrayOf(0, 100000, 500000, 1000000, 2500000, 5000000, 10000000)
        private val INCOME_TO = arrayOf<Int?>(100000, 500000, 1000000, 2500000, 5000000, 10000000, null)
    }
}

/** Binding of frag_onboard_ret_kua, filled by hand in RetailerOnboardKuaFragment. */
class RetailerOnboardKuaBinding(
    private val rootView: ScrollView,
    val aadhaarInputLayout: TextInputLayout,
    val tvGenerateVid: TextView,
    val panCheckBox: CheckBox,
    val panNumberLayout: RelativeLayout,
    val panInputLayout: TextInputLayout,
    val panAckRadioGroup: RadioGroup,
    val rrFragOnboardKuapanPanack: LinearLayout,
    val ilOnboardKuapanPanackNumber: TextInputLayout,
    val ilOnboardKuapanPanackDate: TextInputLayout,
    val agricultureIncomeSpinner: Spinner,
    val nonAgricultureIncomeSpinner: Spinner,
    val totalIncomeText: TextView,
    val biometricConsentBox: CheckBox,
    val fingerprintImage: ImageView,
    val faceImage: ImageView,
    val errorText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    // The same views under the names that the screen's listeners read.
    val panAckLayout: View get() = panAckRadioGroup
    val dateInputLayout: TextInputLayout get() = ilOnboardKuapanPanackDate
    val imgFingerPrint: ImageView get() = fingerprintImage
    val fingerImage: ImageView get() = fingerprintImage
    val fingerButton: ImageView get() = fingerprintImage
    val deviceErrorText: TextView get() = errorText
}
