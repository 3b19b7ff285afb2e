/*
 * Lets a user enter a ten-digit mobile number, request an OTP for it, and move on to
 * VerifyOtpFragment with the returned token. onCreateView inflates the layout, checks the required
 * child views, builds the binding and subscribes to the view model's success and error events.
 * onViewCreated then wires the send button and starts the phone-number hint, whose picked number
 * fills the input through intentSenderLauncher. A click validates the number, shows progress and
 * calls requestOtp, and either observer dismisses that progress. binding and numberInput are
 * shared between these callbacks and are usable only between view creation and onDestroyView.
 */
package app.login.otp

import android.Manifest
import android.content.IntentSender
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.core.AppContextHolder
import app.merchant.viewmodel.LoginOtpViewModel
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import app.util4.DialogUtils2
import app.util4.PermissionResultHandler
import base.BaseUpdateFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import crypto.CryptoUtils
import listener.ConfirmListener
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Serves as its own click listener and as the ConfirmListener handed to the error dialogs.
 */
class SendOtpFragment : BaseUpdateFragment(), View.OnClickListener, ConfirmListener {

    /**
     * Assigned in onCreateView, so it must not be touched before the view has been created.
     */
    private lateinit var generateOtpViewModel: LoginOtpViewModel

    /**
     * Set in onViewCreated; its text is the number sent to requestOtp and passed to
     * VerifyOtpFragment.
     */
    private var numberInput: EditText? = null
    /**
     * Non-null only from a successful onCreateView until onDestroyView, which is why the click
     * handler and onViewCreated can dereference it with !!.
     */
    private var binding: MultiStateBinding?  = null

    /**
     * Both confirm callbacks are empty, so dismissing an error dialog triggers nothing further.
     */
    override fun okClicked() {
    }

    override fun cancelClicked() {
    }

    override fun onClick(view: View?) {
       when(view?.id){
           R.id.send_otp_btn->{

               val bundle = Bundle()
               // Firebase event names use underscores instead of spaces and dashes
               val eventName = Regex("[ -]").replace("C_MER_SEND_OTP", "_")
               bundle.putString("version_name", "25.9.36")
               FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)


               // Validation runs against the binding's label view, which is cast to
               // TextInputLayout; a false result from the fixed-length check (10 characters) stops
               // the click there.
               val layoutInputWatcher: TextInputLayout = binding!!.labelView as TextInputLayout
               if (!CommonUtils2.validateFixedLength(
                               layoutInputWatcher,
                               "Enter mobile number",
                               "Please enter valid mobile number",
                               10
                       )
               )
                   return
               val editText = (binding!!.labelView as TextInputLayout).editText
               val userinput: String = editText?.text.toString()
               // After the length check, the first digit must be 6, 7, 8 or 9; for example
               // "5123456789" passes the length rule but is rejected here with an inline error.
               if (
                       !userinput.startsWith("6")
                       && !userinput.startsWith("7")
                       && !userinput.startsWith("8")
                       && !userinput.startsWith("9")
               ) {
                   CommonUtils2.showInputError(
                           layoutInputWatcher,
                           "invalid mobile number")
                   return
               }
       // Progress is shown before the request and is dismissed by whichever of the two observers
       // fires.
       activity?.let { showProgress(it) }
               // The request reads numberInput, not the label view's edit text used for validation
               // above.
               generateOtpViewModel.requestOtp(numberInput?.text.toString())
           }

       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Location permissions are requested through Dexter only while the fragment has both an
        // activity and a context; permission errors are ignored by the empty error listener.
        activity?.let {
            context?.let { context ->
                Dexter.withContext(it)
                        .withPermissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        .withListener(PermissionResultHandler(context, it, PermissionResultHandler.MODE_LOCATION))
                        .withErrorListener { }
                        .onSameThread().check()
            }
        }


        val calendar =  Calendar.getInstance()
        val date = calendar.time
        // Today's date is formatted as year-month-day and stored encrypted under "locationFlag";
        // commit writes it synchronously, and any failure in encryption or saving is silently
        // dropped.
        val formattedDate =  SimpleDateFormat("yyyy-MM-dd").format(date)
        try {
            val encData= CryptoUtils.encrypt(formattedDate, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            PrefsHelper.editor?.putString("locationFlag", encData)
            PrefsHelper.editor?.commit()

        } catch (e: Exception) {
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_send_otp, container, false)
        // missingId always holds the ID currently being looked up, so the exception at the end
        // names the first required view that was not found.
        var missingId = R.id.et_number
        val secureInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_number)
        if (secureInput != null) {
            missingId = R.id.mobile_layout
            val mobileLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.mobile_layout)
            if (mobileLayout != null) {
                missingId = R.id.send_otp_btn
                val sendButton = ViewBindings.findChildViewById<Button>(view, R.id.send_otp_btn)
                if (sendButton != null) {
                    // The binding is created only when all three children exist; otherwise control
                    // falls through to the throw.
                    binding = MultiStateBinding(view as ConstraintLayout, secureInput, sendButton, mobileLayout, 26)
                    val root = binding!!.root

                    val bundle = Bundle()
                    // Firebase event names use underscores instead of spaces and dashes
                    val eventName = Regex("[ -]").replace("View_Login_FrgSendOtp_Screen", "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)

                    // The view model is scoped to this fragment, so it outlives view recreation
                    // while the observers below are tied to the view's lifecycle.
                    generateOtpViewModel = ViewModelProvider(this).get(LoginOtpViewModel::class.java)

                    generateOtpViewModel.otpEvent.observe(viewLifecycleOwner, { resource ->
                        dismissProgress()

                        // Navigation happens only when the event yields unhandled content that
                        // carries a verification token; otherwise only the progress is dismissed.
                        val response = resource.getContentIfNotHandled()
                        val token = response?.verificationToken
                        if (response != null && token != null) {
                            val fragment = VerifyOtpFragment()
                            val args = Bundle()
                            args.putString("token", token)
                            args.putString("number", numberInput?.text.toString())
                            fragment.arguments = args
                            // The number and token are saved encrypted before the transaction, and
                            // the token is committed so the next screen can read it from
                            // preferences.
                            PrefsHelper.putEncryptedString("NUMBER", numberInput?.text.toString())
                            PrefsHelper.putEncryptedString("verToken", token)
                            PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "verToken") }
                            // The verify screen replaces frame_container and is put on the back
                            // stack, so Back returns to this screen.
                            activity?.supportFragmentManager?.beginTransaction()
                                    ?.replace(R.id.frame_container, fragment)
                                    ?.addToBackStack("")?.commit()
                        }
                    })
                    generateOtpViewModel.errorEvent.observe(viewLifecycleOwner, { _apbResponse ->
                        dismissProgress()
                        // Every error is first shown through showError; the titled dialog below is
                        // added only when a context and a non-null message exist.
                        showError(_apbResponse?.message.toString(), getString(R.string.error))
                        if (_apbResponse?.errorCode == 2222 || _apbResponse?.errorCode == 1110 || _apbResponse?.errorCode == 9995 || _apbResponse?.errorCode == 9999 || _apbResponse?.errorCode == 9994) {
                            val ctx = context
                            if (ctx != null && _apbResponse != null && _apbResponse.message != null) DialogUtils2.showTitledDialog(ctx,_apbResponse.message!!, this@SendOtpFragment.getString(R.string.error), false, this@SendOtpFragment)
                        } else {
                            val ctx = context
                            if (ctx != null && _apbResponse != null && _apbResponse.message != null) DialogUtils2.showTitledDialog(ctx,_apbResponse.message!!, this@SendOtpFragment.getString(R.string.error), false, this@SendOtpFragment)
                        }
                    })
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; any use of binding after this point
        // would throw.
        binding = null


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        numberInput = view.findViewById(R.id.et_number) as EditText
        (binding!!.footerView as Button).setOnClickListener(this)
        // The hint is requested each time the view is created, including when it is recreated
        // after returning from the back stack.
        getHintPhoneNumber()


    }




    /**
     * Does nothing when the fragment has no activity; on success the returned intent sender is
     * launched through intentSenderLauncher.
     */
    private fun getHintPhoneNumber() {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        val cli: SignInClient? = activity?.let { Identity.getSignInClient(it) }
        if (cli != null) {
            cli.getPhoneNumberHintIntent(request)
                    ?.addOnSuccessListener { result ->
                        try {
                            val data=  IntentSenderRequest.Builder(result.intentSender)
                            intentSenderLauncher.launch( data.build() )

                        } catch (e: IntentSender.SendIntentException) {
                            com.google.android.play.core.appupdate.EventAndErrorLog.c(
                                    this@SendOtpFragment.javaClass.simpleName,
                                    "hintPhone",
                                    e.toString()
                            )
                        }
                    }?.addOnFailureListener { it ->
                        com.google.android.play.core.appupdate.EventAndErrorLog.c(
                                this@SendOtpFragment.javaClass.simpleName,
                                "hintNumber1",
                                it.localizedMessage
                        )
                    }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    private val intentSenderLauncher = registerForActivityResult(
                    ActivityResultContracts.StartIntentSenderForResult()

    ) { result: ActivityResult ->

            try {
                // Reading the number throws when the result carries no usable data, for example
                // after the picker is dismissed; the catch below only logs it and leaves the field
                // unchanged.
                val phoneNumber: String =
                        Identity.getSignInClient(requireActivity())
                                .getPhoneNumberFromIntent(result.data)
                Log.d(
                        tag,
                        "Phone Number: " + phoneNumber.substring(1)
                )
                // Drops the first character and, only if the rest is all digits, fills the field
                // with its last 10 digits, e.g. "+12345" becomes "12345".
                if (TextUtils.isDigitsOnly(phoneNumber.substring(1)))
                    // For instance, "+0012345678901" becomes "0012345678901", which is all digits,
                    // so its last ten digits "2345678901" are set.
                    numberInput!!.setText(phoneNumber.substring(1).takeLast(10))

            } catch (e: Exception) {
                Log.e(
                        tag,
                        "Phone Number Hint failed"
                )
            }
    }

    companion object {
        const val STABILITY_PARAMS = 0
        /**
         * Used as the log tag for both the success and the failure messages of the phone-number
         * hint.
         */
        private val tag = SendOtpFragment::class.java.simpleName
    }
}
