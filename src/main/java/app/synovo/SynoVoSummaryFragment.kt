/*
 * Shows a read-only summary of a debit-mandate form and confirms it with an OTP. onViewCreated
 * reads the arguments into the shared maps, the mobile number and the submit URL. The confirm
 * button calls submitSynoVo, which posts an OTP request. onGatewayOTPGenerated then stores the
 * returned verification token and opens the OTP dialog. That dialog calls back onVerify, which
 * sends the token, the OTP and the summary fields to submitUrl, and onDMWorkComplete either
 * reports the outcome in the dialog or moves on to SynoVoResultFragment.
 */
package app.synovo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.shape.StringHelpers
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.OtpMpinDialog
import app.dialog2.OtpVerificationListener
import cms.requests.OtpSendRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.cms.event.GetHtmlSynoVoEvent
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.GenerateOtpInsDto
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import org.greenrobot.eventbus.Subscribe
import requests.FormSubmitTask

class SynoVoSummaryFragment : Fragment(), View.OnClickListener, OtpVerificationListener {
	
	private val logTag = "FragmentSynoVoSummary"
	lateinit var summaryContainer : LinearLayout
	/**
	 * Assigned only after a successful OTP response; onDMWorkComplete reads it without a check, so
	 * that response must have come first.
	 */
	lateinit var otpDialog : OtpMpinDialog
	var submitUrl : String? = null
	/**
	 * Its entries are joined by submitSynoVo into reference1 and reference3 of the OTP request.
	 */
	var messageMap : HashMap<String, String>? = null
	/**
	 * Each entry becomes one read-only label and value row in summaryContainer.
	 */
	var cmsSummaryMap : HashMap<String, String>? = null
	/**
	 * Values are read by key ("mobile", "amount", "purpose", "billerName", "startDate",
	 * "endDate"), and every non-empty entry is also copied into the submit JSON.
	 */
	lateinit var summaryData : HashMap<String, String>
	
	/**
	 * Set by the latest OTP response and sent back as verToken in onVerify; a resend replaces it.
	 */
	var verificationToken : String? = null
	var mobileNumber : String? = null
	/**
	 * Last field of tempDataModel; stays empty when the argument is absent.
	 */
	var uniqueReference = ""
	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		// FLAG_SECURE on the activity window blocks screenshots and non-secure displays; nothing
		// here clears it, so it outlives this fragment.
		requireActivity().window.setFlags(
			WindowManager.LayoutParams.FLAG_SECURE,
			WindowManager.LayoutParams.FLAG_SECURE)
	}
	
	
	override fun onCreateView(inflater : LayoutInflater,
	                          container : ViewGroup?,
	                          savedInstanceState : Bundle?) : View? {
		
		// Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
		// while the view exists.
		MainThreadHolder.mainThreadConsumer.register(this)
		return inflater.inflate(R.layout.fragment_summary_apbl,
			container,
			false)
		
	}
	
	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view : View,
	                           savedInstanceState : Bundle?) {
		super.onViewCreated(view,
			savedInstanceState)
		val typeface = AppUtil.getTondoBoldFont(context)
		AppUtil.getTondoRegularFont(context)
		
		
		requireView().findViewById<TextView>(R.id.tv_frag_cms_summary_title).typeface =
			typeface
		requireView().findViewById<TextView>(R.id.tv_frag_cms_summary_title).text =
			"Summary"
		requireView().findViewById<Button>(R.id.btn_summary_confirm_apb).typeface =
			typeface
		requireView().findViewById<Button>(R.id.btn_summary_confirm_apb).setOnClickListener(this)
		requireView().findViewById<Button>(R.id.btn_summary_edit_apb).setOnClickListener(this)
		
		
		summaryContainer = requireView().findViewById(R.id.ll_cms_summary_apb)
		
		
		// Empty defaults, so when EXTRA_SUMMARY_DATA is absent the maps are still initialised and
		// no rows are drawn.
		summaryData = HashMap()
		messageMap = HashMap()
		cmsSummaryMap = HashMap()
		
		arguments?.let {
			if(it.containsKey("EXTRA_SUMMARY_DATA")){
			
				summaryData = it.getSerializable("EXTRA_SUMMARY_DATA") as HashMap<String, String>
				messageMap = it.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String>?
				cmsSummaryMap = it.getSerializable("EXTRA_CMS_SUMMARY") as HashMap<String, String>?
				submitUrl = it.getString("form_submit_url")
				uniqueReference = it.getString("EXTRA_UNIQUE_REFERENCE",
					"")!!
				mobileNumber = summaryData["mobile"]
				
				
				// Removed so that onVerify's copy loop does not send a "submit" property.
				summaryData.remove("submit")
				
				cmsSummaryMap!!.entries.forEach {entry ->
					val label = entry.key
					val value = entry.value
					val inflater = requireActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
					val dynamicView : View =
						inflater.inflate(R.layout.item_form_editable_2,
							null)
					
					val dynamicLabel : TextView = dynamicView.findViewById(R.id.item_form_input_text_label)
					val dynamicEditText = dynamicView.findViewById<EditText>(R.id.item_form_input_text_editText)
					
					// replaceFirst matches literal text, and only its first occurrence: "SELECT
					// BILLER" becomes "BILLER" before trimming and title-casing.
					dynamicLabel.text = FormBuilderUtils.toTitleCase(label.replaceFirst("SELECT","").trim())
					dynamicEditText.setText(value)
					// No background, no focus and no clicks turn the EditText into a display-only
					// value.
					dynamicEditText.background = null
					dynamicEditText.isFocusableInTouchMode = false
					dynamicEditText.isFocusable = false
					dynamicEditText.setTextColor(
						ContextCompat.getColor(ApblApplication.appContext,
							R.color.text_label))
					
					dynamicEditText.isLongClickable = false
					dynamicEditText.isClickable = false
					summaryContainer.addView(dynamicView)
					
				}
			}
		}
		
		
	}
	
	@Subscribe
	fun onGatewayOTPGenerated(event : GenerateCmsOtpEvent?) {
		DialogUtil.dismissProgress()
		// event!! throws on a null event. Success needs code 0 and a responseDTO. An error dialog
		// appears only when errorCode is set and messageText is not "0"; any other response only
		// clears the progress.
		if (event!!.response != null) {
			val response = event.response
			if (response.code == 0 && response.responseDTO != null) {
				verificationToken = response.responseDTO.verificationToken
				// substring(6) keeps the text from index 6 onward, which is the last four
				// characters of a 10-character number; it is appended after the masking string.
				otpDialog =
					OtpMpinDialog.newInstance(
						getString(R.string.we_have_just_sent_you) + getString(R.string.phone_mask_first_six) + mobileNumber!!.substring(
							6) + getString(R.string.please_submit_the_otp),
						true,
						true)
				otpDialog.listener = this
				otpDialog.show(requireActivity().supportFragmentManager,
					"SynoVoOTPDialog")
				
			} else if (response.errorCode != null && !response.messageText.equals("0")) {
				val message = response.messageText
				val dialog = MessageDialog()
				
				dialog.setContent(message,
					getString(R.string.btn_ok),
					getString(R.string.btn_cancel),
					false,
					resources.getColor(R.color.error_dialog_textcolor),
					resources.getColor(R.color.error_dialog_bgcolor),
					null)
				dialog.show(parentFragmentManager, "GenericDialog")
				
			}
		}
	}
	
	@Subscribe
	fun onResponseError(error : VolleyError?) {
		// Progress is dismissed only when the error carries a message; otherwise the screen is
		// left as it is.
		if (null != error) {
			if (error.message != null) {
				val message = error.message
				DialogUtil.dismissProgress()
				AppUtil.showSnackbar(view, message)
			}
		}
	}
	
	/**
	 * Any String posted on the bus reaches this handler while the fragment is registered.
	 */
	@Subscribe
	fun onFormBuilderError(message : String?) {
		DialogUtil.dismissProgress()
		AppUtil.showSnackbar(view, message)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		MainThreadHolder.mainThreadConsumer.unregister(this)
	}
	
	@Subscribe
	fun onDMWorkComplete(event : GetHtmlSynoVoEvent) {
		DialogUtil.dismissProgress()
		if (event.response != null) {
			// Code -1 keeps the user in the OTP dialog with the server message; other codes fall
			// through to the htmlDto check.
			if (event.response.code == -1) {
				otpDialog.showError(event.response.messageText)
			} else if (event.response.code == 0) {
				Bundle()
				// This path always fails: a non-null first entry cannot take the expected type, a null one cannot be used
				if (event.response.htmlDto.items()[0] != null) {
					throw ClassCastException()
				}
				throw NullPointerException()
			} else if (event.response.htmlDto != null) {
				// Only this error code leaves the OTP screen; any other code shows its message in
				// the dialog.
				if ("109".equals(event.response.errorCode)) {
					val bundle = Bundle()
					bundle.putString("finalScreenErrorMessage",
						event.response.messageText)
					bundle.putInt("EXTRA_DEBIT_MANDATE_RESULT_STATUS",
						event.response.code)
					var fragment:Fragment
					
					fragment=SynoVoResultFragment()
				
					
					fragment.arguments = bundle
					val fragmentManager =
						requireActivity().supportFragmentManager
					// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before
					// the result fragment is added.
					fragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE)
					val fragmentTransaction =
						fragmentManager.beginTransaction()
					fragmentTransaction.replace(R.id.frag_container,
						fragment,
						"CustomerSynoVo")
					fragmentTransaction.addToBackStack("CustomerSynoVo")
					fragmentTransaction.commit()
					otpDialog.dismiss()
				} else {
				
					otpDialog.showError(event.response.messageText)
				}
			}
		} else {
			// A null response is shown in the dialog as a server error.
			otpDialog.showError(getString(R.string.server_error))
		}
	}
	
	/**
	 * Any exception while the request is filled (for example mobileNumber null or shorter than six
	 * characters) shows a generic snackbar and returns before any progress is shown or any request
	 * is sent.
	 */
	fun submitSynoVo() {
		val generateOtpInsDto = GenerateOtpInsDto()
		try {
			
			generateOtpInsDto.setVer("1.0")
			generateOtpInsDto.setFeSessionId(AppUtil.generateReceiptId())
			generateOtpInsDto.setLanguageId("001")
			generateOtpInsDto.setCustomerId(mobileNumber)
			generateOtpInsDto.setChannel("RAPP")
			// reference2 is set only when billerName is present.
			if (summaryData.containsKey("billerName")) generateOtpInsDto.setReference2(
				summaryData["billerName"])
			
			var s = ""
			
			// Entries are joined with a single "#", with nothing before the first one; the order
			// follows HashMap iteration, not insertion.
			messageMap!!.entries.forEach { entry ->
				if (TextUtils.isEmpty(s)) {
					s = buildEntry(entry.key, entry.value)
				} else {
					s += "#" + buildEntry(entry.key, entry.value)
				}
			}
			generateOtpInsDto.setReference1(s)
			
			// The order of the replacements matters: "a##1#b##2" becomes "a - 1, b - 2", while
			// replacing "#" first would turn each "##" into ", , ".
			generateOtpInsDto.setReference3(s.replace("##", " - ").replace("#", ", "))
			
			generateOtpInsDto.setPartner("DEBIT_MANDATE")
			generateOtpInsDto.setRequestType("DEBIT_MANDATE")
			// Pipe-joined values; a missing summary key is concatenated as the text "null".
			generateOtpInsDto.tempDataModel = mobileNumber!!.substring(6) + "|" + summaryData["amount"] + "|" + summaryData["purpose"] + "|" + summaryData["billerName"] + "|" + summaryData["startDate"] + "|" + summaryData["endDate"] + "|" + uniqueReference
			
		}catch (e: Exception){
			ApbLogger.error(logTag,
				e.message)
			AppUtil.showSnackbar(view, getString(R.string.something_went_wrong))
			return
		}
		// The progress shown here is dismissed by the bus handlers when a response or an error
		// arrives.
		DialogUtil.showProgress(context)
		ThreadPools.singleExecutor.submit(OtpSendRequest(generateOtpInsDto))
	}
	
	/**
	 * Called once for each messageMap entry in submitSynoVo.
	 */
	fun buildEntry(key : String, value : String) : String{
		return StringHelpers.n(StringHelpers.n(key,"##"),value)
	}
	
	override fun onClick(button : View) {
		if(button.id == R.id.btn_summary_confirm_apb){
			submitSynoVo()
		}else if(button.id == R.id.btn_summary_edit_apb){
			// Edit returns through the activity's back handling.
			requireActivity().onBackPressed()
		}
	}
	
	
	/**
	 * Builds the submit JSON from fixed fields first, then from the summary entries.
	 */
	override fun onVerify(otp : String?, authId : String?) {
		val gatewayJsonData = JsonObject()
		try {
			gatewayJsonData.addProperty("otpCode", otp)
			gatewayJsonData.addProperty("ver", MerchantOptions.versionName)
			gatewayJsonData.addProperty("channel", "RAPP")
			gatewayJsonData.addProperty("feSessionId", AppUtil.generateReceiptId())
			gatewayJsonData.addProperty("verToken", verificationToken)
			gatewayJsonData.addProperty("requestType", "CMS")
			gatewayJsonData.addProperty("partnerId", "CMS")
			gatewayJsonData.addProperty("tempDataModel", " ")
			gatewayJsonData.addProperty("langId", "001")
			gatewayJsonData.addProperty("assistCustId", summaryData["mobile"])
			gatewayJsonData.addProperty("custAuthValue", authId)
			
			
			
			// These are added after the fixed fields, so a summary key with the same name (for
			// example "channel") replaces the fixed value; empty values are skipped.
			for (summary in summaryData.entries) {
				
				if (summary.value.isNotEmpty()) {
					gatewayJsonData.addProperty(summary.key, summary.value)
				}
			}
			
		} catch (e : JsonSyntaxException) {
			ApbLogger.error(logTag, e.message)
		} catch (e : Exception) {
			ApbLogger.error(logTag, e.message)
		}
		
		
		// Reached whether or not the try block completed, since both catches only log.
		DialogUtil.showProgress(activity)
		ThreadPools.cpuBoundExecutor.submit(FormSubmitTask(gatewayJsonData, submitUrl))
	}
	
	/**
	 * Dismisses the current dialog and starts over; a successful new OTP response creates a fresh
	 * dialog and token.
	 */
	override fun onResendCode() {
		otpDialog.dismiss()
		submitSynoVo()
	}
	
}
