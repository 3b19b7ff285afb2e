/*
 * Searches existing debit mandates behind an OTP check. On view creation it requests the company
 * options, and onDropDownFetchDataResponse loads their labels into the dropdown. onClick validates
 * the selection and the number before calling requestViewMandate, which sets otpRequested and
 * posts the OTP request. onSMSSent keeps the verification token and opens the dialog, and the
 * dialog's onVerify sends the number, the OTP and the token in a mandate-list request.
 */
package app.synovo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.OtpMpinDialog
import app.dialog2.OtpVerificationListener
import cms.requests.OtpSendRequest
import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.formbuilder.dto.DropdownData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.GenerateOtpInsDto
import com.zalmevex.apblib.view.DropdownView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe
import dto.ViewMandateRequestDto
import requests.ViewMandateListRequest
import requests.IdentifiedUrlRequest

/**
 * The user picks a company and enters a 10-digit mobile number. A VIEW_DEBIT_MANDATE OTP is
 * requested, and once it is verified the mandate list is fetched through SynoVoViewCallback.
 */
class SynoVoViewFragment : Fragment(), View.OnClickListener, OtpVerificationListener {
	private var dropdown : DropdownView? = null
	private var numberLayout : TextInputLayout? = null
	private var mandatesList : RecyclerView? = null
	private var accountNumberInput : EditText? =  null
	
	
	/**
	 * Replaced wholesale by a non-empty dropdown response.
	 */
	private var dropdownValues : ArrayList<DropdownData.DropDownValue> = ArrayList()
	private var verificationToken : String? = null
	private var otpDialog: OtpMpinDialog? = null
	/**
	 * Set by requestViewMandate and never cleared here; until it is true, onSMSSent only shows the
	 * message of any OTP event.
	 */
	private var otpRequested = false
	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		// FLAG_SECURE on the activity window blocks screenshots and non-secure displays; nothing
		// here clears it.
		requireActivity().window.setFlags(
			WindowManager.LayoutParams.FLAG_SECURE,
			WindowManager.LayoutParams.FLAG_SECURE)
	}
	
	
	override fun onCreateView(inflater : LayoutInflater,
	                          container : ViewGroup?,
	                          savedInstanceState : Bundle?) : View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.frag_view_debit_mandate,
			container,
			false)
	}
	
	override fun onViewCreated(view : View,
	                           savedInstanceState : Bundle?) {
		super.onViewCreated(view,
			savedInstanceState)
		// Registered here and unregistered in onDestroyView, so the bus handlers run only while
		// the view exists.
		MainThreadHolder.mainThreadConsumer.register(this)
		
		dropdown = requireView().findViewById(R.id.spinCompany)
		numberLayout = requireView().findViewById(R.id.inputNumberLayout)
		accountNumberInput = requireView().findViewById(R.id.etAccountNo)
		mandatesList = requireView().findViewById(R.id.rvMandates)
		val requestMandate =
			requireView().findViewById<CardView>(R.id.cvRequestMandate)
		val linearLayoutManager =
			LinearLayoutManager(activity)
		linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
		mandatesList?.layoutManager = linearLayoutManager
		
		
		requireView().findViewById<View>(R.id.btnSubmit).setOnClickListener(
			this)
		// Check data availability
		DialogUtil.showProgress(context)
		
		// The progress shown above is dismissed by onDropDownFetchDataResponse.
		ThreadPools.cpuBoundExecutor.submit(IdentifiedUrlRequest("-1",
			"/datasource/1",
			"v3/debit_mandate"))
		
	}
	override fun onDestroyView() {
		super.onDestroyView()
		MainThreadHolder.mainThreadConsumer.unregister(this)
	}
	
	@Subscribe
	fun onSMSSent(
		generateCmsOtpEvent : GenerateCmsOtpEvent?) {
		DialogUtil.dismissProgress()
		val response =
			generateCmsOtpEvent!!.response
		
		
		if (response != null) {
			// A dialog opens only for a successful response with a DTO after a request from this
			// screen; every other response shows its messageText.
			if (otpRequested && response.isSuccessful && response.responseDTO != null) {
				verificationToken = response.responseDTO.verificationToken
				// substring(6, length) keeps the characters from index 6 onward, which are the
				// last four digits of the 10-digit number that onClick requires.
				otpDialog =
					 OtpMpinDialog.newInstance(getString(R.string.we_have_just_sent_you) + getString(R.string.phone_mask_first_six) + accountNumberInput!!.text.toString().substring(6, accountNumberInput!!.text.length) + getString(R.string.please_submit_the_otp),true,false)
				otpDialog!!.listener = this
				otpDialog!!.show(requireActivity().supportFragmentManager, "SynoVoOTPDialog")
				
			} else {
				
				AppUtil.showSnackbar(view, response.messageText)
			}
		} else {
			
			AppUtil.showSnackbar(view, getString(R.string.server_error))
		}
	}
	
	@Subscribe
	fun onDropDownFetchDataResponse(dropdownData : DropdownData) {
		
		
		DialogUtil.dismissProgress()
		if (dropdownData.code == 0) {
			// A null or empty list is reported as a server error.
			if (dropdownData.dropDownValueList != null && dropdownData.dropDownValueList.size > 0) {
				dropdownValues = dropdownData.dropDownValueList
				
				val labelsList = ArrayList<String>()
				// Labels keep the order of the response.
				for (value in dropdownValues) {
					labelsList.add(value.label)
				}
				
				dropdown!!.setDropdown(labelsList)
			} else {
				
				AppUtil.showSnackbar(view, getString(R.string.server_error))
			}
		} else {
			
			AppUtil.showSnackbar(view, dropdownData.messageText)
		}
	}
	
	/**
	 * Sends the verificationToken stored by onSMSSent together with this OTP; the customer id is
	 * the raw field text.
	 */
	override fun onVerify(otp : String?, authId : String?) {
		DialogUtil.showProgress(activity)
		val viewList = ViewMandateRequestDto()
		viewList.setVer("1.0")
		viewList.setFeSessionId(AppUtil.generateReceiptId())
		viewList.setLanguageId("001")
		viewList.setLangId("001")
		viewList.setCustomerId(accountNumberInput!!.text.toString())
		viewList.setChannel("RAPP")
		viewList.setOtpCode(otp)
		viewList.setVerificationToken(verificationToken)
		
		// Enqueued asynchronously; SynoVoViewCallback receives the result.
		ViewMandateListRequest(viewList).call().enqueue(
			SynoVoViewCallback(this, 0))
	}
	
	override fun onClick(button : View) {
		when (button.id) {
			R.id.btnSubmit -> {
				val dropdown = this.dropdown
				val selectedItem = dropdown!!.spinner.selectedItem
				// Stays true only if the selection and both number checks pass.
				var result = true
				// A selection equal to the hint item counts as no selection
				if (!(selectedItem != null && dropdown.spinner.selectedItem != dropdown.defaultOption)) {
					AppUtil.showSnackbar(view, this.dropdown!!.emptyMessage)
					result = false
				} else if (!AppUtil.validateExactLength(
						numberLayout,
						"Enter Mobile Number",
						"Enter 10 digit mobile number",
						10) || !AppUtil.validateMobilePrefix(
						numberLayout, "Enter valid phone number")) {
					result = false
				}
				if (result) {
					requestViewMandate()
				}
			}
		}
	}
	
	private fun requestViewMandate() {
		
		// Set before sending so that onSMSSent accepts the OTP response.
		otpRequested = true
		
		
		
		val generateOTPDto = GenerateOtpInsDto()
		generateOTPDto.setVer("1.0")
		generateOTPDto.setFeSessionId(AppUtil.generateReceiptId())
		generateOTPDto.setLanguageId("001")
		generateOTPDto.setCustomerId(accountNumberInput!!.text.toString())
		generateOTPDto.setChannel("RAPP")
		// reference2 carries the selected company value; reference1, reference3 and tempDataModel
		// are empty for this request type.
		generateOTPDto.setReference2(
			dropdown!!.getSelectedValue())
		
		DialogUtil.showProgress(context)
		
		generateOTPDto.setReference1("")
		generateOTPDto.setReference3("")
		
		generateOTPDto.setPartner("VIEW_DEBIT_MANDATE")
		generateOTPDto.setRequestType("VIEW_DEBIT_MANDATE")
		
		generateOTPDto.tempDataModel = ""
		
		ThreadPools.singleExecutor.submit(OtpSendRequest(generateOTPDto))
	}
	
	/**
	 * Dismisses the open dialog and requests a new OTP; a successful reply replaces both the
	 * dialog and the token.
	 */
	override fun onResendCode() {
		otpDialog!!.dismiss()
		requestViewMandate()
	}
}
