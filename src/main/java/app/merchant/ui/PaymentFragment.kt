/*
 * Runs a two-step payment form: the user enters an amount and a customer number and requests an
 * OTP, then enters that OTP to complete the transaction. onCreateView registers with
 * MainThreadHolder, and init wires the controls once READ_CONTACTS is granted, either immediately
 * or later in onRequestPermissionsResult. onClick validates the input and submits MipOtpTask or
 * MipTxnTask on ThreadPools.singleExecutor behind a progress dialog. onOTPReceive and
 * onOTPVerified dismiss that dialog and then move the form to the OTP step, show an inline error,
 * or hand off to showResult. amount and mobileNumber carry the first step's input into any resend.
 */
package app.merchant.ui

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ui.adapters.ContactSuggestionAdapter
import app.config.MerchantOptions
import org.greenrobot.eventbus.Subscribe
import app.util.getInputText
import app.handlers.DialogClickHandler
import app.listeners.ItemClickDispatcher
import app.model.SessionHolder
import app.model.TokenHolder
import app.network.tasks.MipOtpTask
import app.network.tasks.MipTxnTask
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import complaint.MipOtpRequest
import complaint.MipTxnRequest
import java.security.SecureRandom

class PaymentFragment : Fragment(), View.OnClickListener {
        lateinit var rootView : View
        lateinit var contactAdapter : ContactSuggestionAdapter
        lateinit var numberInput: AutoCompleteTextView
        lateinit var amountLayout: TextInputLayout
        lateinit var numberLayout: TextInputLayout
        lateinit var otpLayout: TextInputLayout
        /**
         * Both are set only by the generate branch of onClick after validation passes. requestOtp
         * reads them, including on a resend.
         */
        var amount: String? = null
        var mobileNumber: String? = null
        /**
         * The lateinit layouts and numberInput are assigned only here. init must therefore run
         * before onClick, onOTPVerified or anything else touches them.
         */
        fun init(){
                val typeface = AppUtil.getTondoRegularFont(requireContext())
                (rootView.findViewById<View>(R.id.btn_mip_otp_generate)).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.btn_mip_complete_tx)).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.tv_mip_resent_otp)).setOnClickListener(this)
                (rootView.findViewById<View>(R.id.card_dashboard_item)).setOnClickListener(this)
                (rootView.findViewById<Button>(R.id.btn_mip_otp_generate)).typeface = typeface
                (rootView.findViewById<Button>(R.id.btn_mip_complete_tx)).typeface = typeface
                (rootView.findViewById<TextView>(R.id.tv_mip_resent_otp)).typeface = typeface
                amountLayout = rootView.findViewById(R.id.input_layout_mip_amount)
                numberLayout = rootView.findViewById(R.id.input_layout_mip_number)
                otpLayout = rootView.findViewById(R.id.input_layout_mip_otp)
                AppUtil.applyLayoutTypeface(amountLayout, typeface)
                AppUtil.applyLayoutTypeface(numberLayout, typeface)
                AppUtil.applyLayoutTypeface(otpLayout, typeface)
                (rootView.findViewById<TextView>(R.id.tv_frag_payment_title)).text = "Payments"
                (rootView.findViewById<TextView>(R.id.tv_frag_payment_title)).typeface = AppUtil.getTondoBoldFont(requireContext())
                numberInput=rootView.findViewById(R.id.et_mip_number)
                contactAdapter = ContactSuggestionAdapter(requireContext())
                numberInput.setAdapter(contactAdapter)
                // The field takes plain text with keyboard suggestions turned off. Number
                // suggestions come from contactAdapter's dropdown instead.
                numberInput.setInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                )
                // A picked suggestion is routed through ItemClickDispatcher with code 3.
                numberInput.setOnItemClickListener(ItemClickDispatcher(this, 3))
        }

        /**
         * Builds the OTP request from the stored amount and mobileNumber, not from the current
         * field text. resetFields is called after the amount is set and before the number is set,
         * so keep this order when editing.
         */
        fun requestOtp() {
                val request = MipOtpRequest()
                request.amount = amount
                request.resetFields()
                request.mobileNumber = mobileNumber
                request.requestId = AppUtil.generateRandomId()
                request.otpGenerated()
                request.versionName = MerchantOptions.versionName
                // The user name comes from the "name" preference, with "" as the default.
                request.userName=AppUtils2.getPreference("name","")

                DialogUtil.showProgress(requireActivity())
                ThreadPools.singleExecutor.submit(MipOtpTask(request))
        }


        /**
         * The shared error line is cleared and hidden at the start of every click, so a message
         * from an earlier action does not stay on screen.
         */
        override fun onClick(view: View?) {
                val errorTextView = rootView.findViewById<TextView>(R.id.tv_mip_error)
                errorTextView.text = ""
                errorTextView.visibility = View.GONE
                when (view!!.id) {
                        R.id.btn_mip_otp_generate -> {
                                if (AppUtil.validateNotEmpty(
                                                amountLayout,
                                                "Enter Amount"
                                        )
                                ) {
                                        // Amount checks, traced: "0" or "0.00" shows the zero
                                        // error; "9.5" or "-5" shows the minimum-10 error; "10" or
                                        // "10.5" passes. Text that toFloat cannot parse throws
                                        // NumberFormatException and shows the format message. Any
                                        // other exception, such as a null input reaching !!,
                                        // returns without a message.
                                        amount = amountLayout.getInputText()
                                        try {
                                                val amt: Float = amount!!.toFloat()
                                                if (amt == 0f) {
                                                        amountLayout.isErrorEnabled = true
                                                        amountLayout.error = "Entered Amount Cannot Be Zero"
                                                        return
                                                } else if (amt < 10) {
                                                        amountLayout.isErrorEnabled = true
                                                        amountLayout.error = requireContext().getString(R.string.err_mip_minimum_10)
                                                        return
                                                }
                                        } catch (e: Exception) {
                                                if (e is NumberFormatException) {
                                                        amountLayout.isErrorEnabled = true
                                                        amountLayout.error = "Entered Amount need to be in Integer format only"
                                                }
                                                return
                                        }
                                        // The number is read straight from the field text. Only
                                        // emptiness and a minimum of 10 characters are checked: 9
                                        // characters shows the 10-digit error, while 10 or 12
                                        // characters go on to requestOtp.
                                        mobileNumber = (rootView.findViewById<AutoCompleteTextView>(R.id.et_mip_number)).text.toString()
                                        if (mobileNumber.equals( "",ignoreCase= true)) {
                                                AppUtil.showLayoutError(
                                                        numberLayout, "Enter Customer Number"
                                                )
                                        } else if(mobileNumber!!.length < 10){
                                            AppUtil.showLayoutError(
                                                numberLayout, "Enter 10 digit mobile number"
                                            )
                                        } else {
                                                requestOtp()
                                        }
                                }
                        }
                        R.id.btn_mip_complete_tx -> {
                                // validateExactLength gets one message for an empty field and one
                                // for a length other than 6. The request is built only when it
                                // returns true.
                                if (AppUtil.validateExactLength(
                                                otpLayout, "Enter OTP", "Enter 6 digits OTP", 6
                                        )
                                ) {
                                        val otp = otpLayout.getInputText()
                                        val request = MipTxnRequest()
                                        request.versionName = MerchantOptions.versionName
                                        request.markComplete()
                                        request.requestId = AppUtil.generateRandomId()
                                        request.otp = otp
                                        request.clearErrors()
                                        request.finalizeRequest()
                                        // sessionToken is 12 characters, one per pass of 0..11.
                                        // Each is picked by SecureRandom from the 62-character
                                        // alphabet, and nextInt(62) matches that alphabet's length
                                        // exactly.
                                        val random = SecureRandom()
                                        val sb = java.lang.StringBuilder()
                                        for (i in 0..11) sb.append(
                                                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".get(
                                                        random.nextInt(62)
                                                )
                                        )
                                        request.sessionToken = sb.toString()
                                        request.userName=AppUtils2.getPreference("name","")
                                        DialogUtil.showProgress(requireActivity())
                                        ThreadPools.singleExecutor.submit(MipTxnTask(request))
                                }
                        }
                        // Resend takes the form back to the first step (fields enabled, OTP row
                        // and complete button hidden) and requests a new OTP. The request uses the
                        // stored amount and number, not whatever the re-enabled fields now
                        // contain.
                        R.id.tv_mip_resent_otp -> {
                                rootView.findViewById<View>(R.id.et_mip_amount).isEnabled = true
                                rootView.findViewById<View>(R.id.et_mip_number).isEnabled = true
                                rootView.findViewById<View>(R.id.btn_mip_otp_generate).visibility = View.VISIBLE
                                rootView.findViewById<View>(R.id.rr_mip_otp).visibility = View.GONE
                                rootView.findViewById<View>(R.id.btn_mip_complete_tx).visibility = View.GONE
                                requestOtp()
                        }
                        // Opens DashboardFragment in frag_container with tag and back-stack name
                        // "DashBoard", so Back pops that transaction.
                        R.id.card_dashboard_item -> {
                                (requireActivity() as APBActivity).supportFragmentManager.beginTransaction()
                                        .addToBackStack("DashBoard")
                                        .replace(R.id.frag_container, DashboardFragment(), "DashBoard").commit()
                        }
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // As on the dashboard, the secure flag applies to the whole host window.
                requireActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                )
        }

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
                rootView = inflater.inflate(R.layout.frag_payment, container, false)
                // This registration pairs with the unregister call in onDestroyView.
                MainThreadHolder.INSTANCE!!.register(this)
                if ((ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_CONTACTS
                        )
                                != PackageManager.PERMISSION_GRANTED)
                ) {
                        // Request code 111 is matched in onRequestPermissionsResult, which calls
                        // init when the permission is granted.
                        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 111)
                } else {
                        init()
                }
                return rootView
        }

        override fun onDestroyView() {
                super.onDestroyView()
                MainThreadHolder.INSTANCE!!.unregister(this)
        }

        /**
         * The holder must be non-null. Progress is dismissed before any branch runs. result is
         * read only in the inline-error branch.
         */
        @Subscribe
        fun onOTPReceive(holder: TokenHolder?) {
                DialogUtil.dismissProgress()
                val serverResponse = holder!!.source
                var result: String?
                if (serverResponse != null) {
                        if (serverResponse.code == 0) {
                                // OTP generated: lock amount and number and show the OTP step.
                                rootView.findViewById<View>(R.id.et_mip_amount).isEnabled = false
                                rootView.findViewById<View>(R.id.et_mip_number).isEnabled = false
                                rootView.findViewById<View>(R.id.btn_mip_otp_generate).visibility = View.GONE
                                rootView.findViewById<View>(R.id.rr_mip_otp).visibility = View.VISIBLE
                                rootView.findViewById<View>(R.id.btn_mip_complete_tx).visibility = View.VISIBLE
                                return
                        }
                        val errorCode = serverResponse.errorCode
                        // These error codes keep the user on the form with the message shown
                        // inline. Every other non-success reply goes to the result screen.
                        if ((errorCode != null) && (
                                        errorCode.equals(
                                                "2222",
                                                ignoreCase = true
                                        ) || errorCode.equals(
                                                "9999",
                                                ignoreCase = true
                                        ) || errorCode.equals(
                                                "5555",
                                                ignoreCase = true
                                        ) || errorCode.equals(
                                                "1111",
                                                ignoreCase = true
                                        ))
                        ) {
                                result = serverResponse.messageText
                                val errorTextView = rootView.findViewById<TextView>(R.id.tv_mip_error)
                                errorTextView.text = result
                                errorTextView.visibility = View.VISIBLE
                        } else {
                                // Any other failure passes the server code and message to
                                // showResult.
                                showResult(serverResponse.code, serverResponse.messageText)
                        }
                } else {
                        // A missing source is reported as code -1 with a generic message.
                        showResult(-1, "Something Went Wrong")
                }
        }

        /**
         * The holder must be non-null. Progress is dismissed before the payload check can throw.
         * The listed error codes keep the user on the OTP step. Every other reply, code 0
         * included, goes to showResult.
         */
        @Subscribe
        fun onOTPVerified(holder: SessionHolder?) {
                DialogUtil.dismissProgress()
                val serverResponse = holder!!.source
                if (serverResponse != null) {
                        // a non-null payload fails the cast to the expected response type
                        if (serverResponse.data != null) throw ClassCastException()
                        val errorCode = serverResponse.errorCode
                        if ((errorCode != null) && (
                                        errorCode.equals("2223", ignoreCase = true) || errorCode.equals("2222", ignoreCase = true))
                        ) {
                                // The rejected OTP is cleared and the cursor placed at its start,
                                // so the user can type a new one straight away.
                                otpLayout.editText!!.setText("")
                                otpLayout.editText!!.setSelection(0)
                                AppUtil.showLayoutError(otpLayout, serverResponse.messageText)
                        } else {
                                showResult(serverResponse.code, serverResponse.messageText)
                        }
                } else {
                        showResult(-1, "Something Went Wrong.")
                }
        }

        /**
         * requestId is stored under "code"; callers pass the server code or -1.
         * whichFragmentToLoad 8 and "miperr" are the other arguments FragmentResult receives.
         */
        fun showResult(requestId: Int, message: String?) {
                val fragment = FragmentResult()
                val bundle = Bundle()
                bundle.putInt("whichFragmentToLoad", 8)
                bundle.putString("miperr", message)
                bundle.putInt("code", requestId)
                fragment.arguments = bundle
                // Passing null with POP_BACK_STACK_INCLUSIVE removes every back-stack entry. The
                // pop is queued before the result transaction below, so it is applied first.
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .addToBackStack("Result")
                        .replace(R.id.frag_container, fragment).commit()
        }

        /**
         * A denial or any other request code shows the notice, whose OK button goes to
         * DialogClickHandler with code 8. init is not called on that path.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
                if(requestCode == 111 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        init()
                } else {
                        val listener = DialogClickHandler(this,8)
                        AlertDialog.Builder(requireContext())
                                .setTitle("")
                                .setMessage(
                                        "Required permissions don't taken. This feature will not work"
                                )
                                .setPositiveButton("OK", listener)
                                .show()
                }
        }
}
