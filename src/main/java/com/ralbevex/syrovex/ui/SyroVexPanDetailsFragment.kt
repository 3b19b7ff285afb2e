/*
 * Runs a form screen for a PAN, a full name and a date of birth, checking input as it is typed. On
 * submit it does one of three things: it asks the user to fill in missing fields, moves straight
 * on in read-only mode, or starts a captcha check. onCreateView inflates the view and wires the
 * view model, and onViewCreated sets the fields' starting state. The text watchers are attached in
 * onResume and detached in onPause, so text set before resume is not validated. beforeTextChanged
 * and onTextChanged share maskedText to detect edits to a masked PAN, and navigateToFragment picks
 * the next destination from isUpdateFlow and isShopPhotoSubmitted.
 */
package com.ralbevex.syrovex.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.reports.BackPressCallback
import app.syrovex.bankdetail.SyroVexEventListener
import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import app.binding.JalroNexFormBinding
import app.datepicker.DatePickerUtils
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import app.dispatch3.CallbackDispatcher
import app.dbt.DialogClickHandler
import app.taldavik.KycFetchSwitchMapper
import app.taldavik.PersonalDetailsViewModel
import app.base.DialogClickListener
import app.notification.ui.FunctionObserver
import app.handlers.ViewTouchHandler
import app.common2.CommonUtils2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Acts as its own click listener, as the text watcher for all three fields and as the error-dialog
 * callback, so each callback tells fields apart by view id or by comparing the Editable.
 */
class SyroVexPanDetailsFragment : SyroVexBaseFragment(), View.OnClickListener, TextWatcher, ErrorDialogCallback {

    lateinit var pdViewModel: PersonalDetailsViewModel
    private var _binding: JalroNexFormBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    val binding get() = _binding!!
    private lateinit var navController: NavController

    private var savedText: String? = null
    private var savedCaptchaKey: String? = null
    /**
     * Holds the last masked text seen before an edit, from any of the three watched fields, since
     * beforeTextChanged does not check which field fired.
     */
    private var maskedText: String = ""
    private var datePickerDialog: DatePickerDialog? = null

    val pendingDialogListener = SyroVexEventListener(this, 0)
    private var isReadOnly = false
    /** Set once the PAN check of this screen passed. */
    var panVerified = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view =
            inflater!!.inflate(R.layout.fragment_re_kyc_pan_details, container, false)
        _binding = JalroNexFormBinding.bind(view)

        binding.btnNext.setOnClickListener(this)
        binding.etDobOnPan.setOnClickListener(this)

        pdViewModel = ViewModelProvider(this).get(PersonalDetailsViewModel::class.java)

        // Built once per view with the dd/MM/yyyy pattern, so 5 March 1990 shows as 05/03/1990,
        // and shown later from onClick.
        datePickerDialog = DatePickerUtils.showAdultDobPicker(
            requireContext(),
            binding.etDobOnPan,
            SimpleDateFormat("dd/MM/yyyy")
        )

        // A fresh LiveData is set on every view creation; each value later set on it goes through
        // KycFetchSwitchMapper, and the mapped source's values reach the observer only while
        // viewLifecycleOwner is active.
        pdViewModel.inputLiveData = MutableLiveData()
        pdViewModel.inputLiveData.switchMap(KycFetchSwitchMapper(pdViewModel, 0))
            .observe(
                viewLifecycleOwner, FunctionObserver(
                    CallbackDispatcher(
                        this,
                        17
                    ),
                    27
                )
            )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        // AllCaps upper-cases typed letters and LengthFilter stops input at ten characters, the
        // exact length validatePan accepts.
        binding.etPan.filters =
            arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10))

        if (merchantProfile != null) {
            // Set before onResume adds the watchers, so the prefilled PAN is neither validated nor
            // cleared.
            binding.etPan.setText(merchantProfile!!.pan.toString())
        }

        // Read-only mode disables all three fields and gives back presses to BackPressCallback,
        // which is tied to the view lifecycle and so is removed with the view.
        if (isReadOnly) {
            binding.etPan.isEnabled=false
            binding.etFullName.isEnabled =false
            binding.etDobOnPan.isEnabled=false
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, BackPressCallback(this, 2)
            )
        } else {
            binding.etPan.isEnabled=true
            binding.etFullName.isEnabled =true
            binding.etDobOnPan.isEnabled=true
        }

    }

    /**
     * Returns true for a full pattern match, or for any ten-character value containing an
     * asterisk; anything else sets an error. For example "ABCDE1234F" matches five letters, four
     * digits and one letter, "ABCD1234F" fails, "ABCDE****F" passes on length alone, and "" fails
     * because its length is 0.
     */
    fun validatePan(pan: String): Boolean {
        var isReturn = true
        if (pan.isNotEmpty() && !pan.contains("*")) {
            val pattern = "[A-Z]{5}[0-9]{4}[A-Z]{1}"
            // matches() needs the whole string to fit the pattern, so together with the length
            // check only exactly ten characters can pass.
            isReturn = if (pan.length >= 10 &&
                Pattern.compile(pattern).matcher(pan.uppercase(Locale.getDefault())).matches()
            ) {
                binding.tilPan.isErrorEnabled = false
                binding.tilPan.error = null
                binding.tilPan.refreshDrawableState()
                true
            } else {
                binding.tilPan.isErrorEnabled = true
                binding.tilPan.error = getString(R.string.invalid_pan_number)
                binding.tilPan.refreshDrawableState()
                false
            }
        } else if (pan.length == 10) {
            // An empty or masked PAN is only checked for its length
            binding.tilPan.isErrorEnabled = false
            binding.tilPan.error = null
            binding.tilPan.refreshDrawableState()
        } else {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error = getString(R.string.invalid_pan_number)
            binding.tilPan.refreshDrawableState()
            return false
        }
        return isReturn
    }

    override fun btnClickListener() {
        navigateToFragment()
    }

    fun navigateToFragment() {
        val currentDestination = navController.currentDestination
        // Navigating only from this destination stops a late second tap from looking up an action
        // the new destination lacks, which the navigation library rejects with an exception.
        if (currentDestination?.id == R.id.syroVexPanDetailsFragment) {
            if (!isUpdateFlow && isShopPhotoSubmitted == true) {
                navController.navigate(R.id.action_syroVexPanDetailFragment_to_syroVexShopPhotosFragment)
            } else {
                navController.navigate(R.id.action_syroVexPanDetailFragment_to_syroVexShopDetailFragment)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.et_dob_on_pan) {
            FirebaseUtil.logEvent(
                if (BaseOnBoardingFragment.mIsMerchant == true) "Click_SOnb_FrgPerDetail_Dob_EText" else "Click_Onb_FrgPerDetail_Dob_EText"
            )
            datePickerDialog?.show()
        } else if (v?.id == R.id.btn_next) {
            FirebaseUtil.logEvent("_Syrovex_FrgPanD_Submit_Btn")
            // If any field is empty, a confirm dialog opens instead of the form being submitted.
            if (binding.etPan.text?.isEmpty() == true || binding.etFullName.text?.isEmpty() == true || binding.etDobOnPan.text?.isEmpty() == true) {
                DialogUtils2.showConfirmDialog(
                    resources.getString(R.string.add_pan_details),
                    resources.getString(R.string.pan_detail_benefit),
                    resources.getString(R.string.yes),
                    requireContext(),
                    DialogClickListener(22),
                    resources.getString(R.string.skip),
                    DialogClickHandler(this, 27)
                )
            } else {
                if (isReadOnly) {
                    navigateToFragment()
                } else {
                    FirebaseUtil.logEvent("View_${flowName}_Syrovex_FrgPanDtl_Captcha")
                    // True only when the RELEASE env string equals "release" exactly; it is passed
                    // on to verifyCaptcha.
                    val isRelease =
                        OnBoardingENV.RELEASE.env.contentEquals("release")
                    // The result comes back through the SyroVexEventListener passed last, and the
                    // check runs in the view's lifecycle scope, so it ends with the view.
                    GoogleCaptchaVerification.verifyCaptcha(
                        viewLifecycleOwner.lifecycleScope, isRelease, requireActivity(),
                        isUpdateFlow, SyroVexPanDetailsFragment::class.simpleName,
                        SyroVexEventListener(this, 1)
                    )
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Records masked text before a change so that onTextChanged can tell a real edit from the
        // same text being set again.
        if (s.toString().contains("*")) {
            maskedText = s.toString()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Editing a masked PAN clears the field. For example, deleting one character of
        // "ABCDE****F" gives "ABCDE***F", which differs from maskedText, so the field is emptied
        // and the full number must be typed.
        if (s == binding.etPan.editableText && s.toString().contains("*") && maskedText != s.toString()) {
            binding.etPan.setText("")
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        // Empty fields are not validated here; the submit path in onClick handles them.
        if (text.isNotEmpty()) {
            when (s) {
                binding.etPan.editableText -> {
                    validatePan(text.trim())
                }
                binding.etFullName.editableText -> {
                    // On success only isErrorEnabled is switched off, which hides the error text.
                    if (CommonUtils2.isAlphaSpace(text)) {
                        binding.tilFullName.isErrorEnabled = false
                    } else {
                        binding.tilFullName.isErrorEnabled = true
                        binding.tilFullName.error = resources.getString(R.string.invalid_mer_name)
                    }
                }
                binding.etDobOnPan.editableText -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.etPan.addTextChangedListener(this)
        binding.etFullName.addTextChangedListener(this)
        binding.etDobOnPan.addTextChangedListener(this)
        // ibPan is nullable in the binding, so the touch handler is set only when that view
        // exists.
        binding.ibPan?.setOnTouchListener(ViewTouchHandler(this, 7))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment no longer holds the destroyed view tree; binding must not be
        // read after this.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume so that watchers are not added twice when the fragment resumes again.
        binding.etPan.removeTextChangedListener(this)
        binding.etFullName.removeTextChangedListener(this)
        binding.etDobOnPan.removeTextChangedListener(this)
    }

}
