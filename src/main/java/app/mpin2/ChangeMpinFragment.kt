/*
 * Lets the user change a four-digit mPIN, from the regular change screen or from the forgot-mPIN
 * and default-mPIN flows chosen by the fragment arguments. onCreate reads the arguments.
 * onCreateView inflates the binding and creates the view model with observers on its success and
 * error data. onViewCreated wires the submit button and adjusts the layout for the flow. On submit
 * the three fields are checked in order, the values go to the merchant API with the decrypted
 * session token, and ChangeMpinObserver shows the outcome.
 */
package app.mpin2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.bridge.FunctionListener
import app.core.AppContextHolder
import app.core.ResponseHandler
import app.form.EditorActionListener
import listener.ConfirmListener
import listener.OkClickListener
import app.prefs.PrefsHelper
import app.repository.ChangeMpinResponseMapper
import app.util4.CommonUtils2
import app.viewmodel.ChangeMpinViewModel
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.databinding.FragmentChangeMpinBinding
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import app.faq.ViewCallbackLambda
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ChangeMpinFragment : BaseUpdateFragment(), View.OnClickListener, OkClickListener, ConfirmListener {

    /**
     * Flow name from the "whichFlow" argument. Only "forgot_mpin" and "change_default_mpin" change
     * the layout; any other value or null keeps the standard change screen.
     */
    private  var flow: String? = null

    private  var defaultMpin: String? = null
    private lateinit var mChangeMpinViewModel: ChangeMpinViewModel

    /**
     * Non-null only between onCreateView and onDestroyView. The !! uses elsewhere throw if they
     * are called outside that window.
     */
    var binding: FragmentChangeMpinBinding? = null


    fun onDialogDismissed() {

    }

    override fun okClicked() {
        activity?.finish()
    }

    override fun onClick(view: View?) {
        view?.let {v ->
                when (v.id) {

                    R.id.btn_submit -> {


                        // Track Event
                        val eventName = "Click_Mpin_FrgChangeMpin_Submit_Btn"
                        val bundle = Bundle()
                        // Spaces and hyphens become underscores, so "a b-c" would be logged as
                        // "a_b_c". This name has neither, so it is logged unchanged.
                        val loggedName = eventName.replace(Regex("[ -]"), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(loggedName, bundle)

                        val b = binding!!

                            // The three fields are checked in screen order, and the first failure
                            // stops the submit before any request is built.
                            if (!CommonUtils2.validateFixedLength(b.tilOldMpin, "Please enter mpin", "Please enter valid 4 digit mPIN", 4)) {
                                return
                            }
                            if (!CommonUtils2.validateFixedLength(b.tilNewMpin, "Please enter mpin", "Please enter valid 4 digit mPIN", 4)) {
                                return
                            }
                            if (!CommonUtils2.validateFixedLength(b.tilConfirmMpin, "Please enter mpin", "Please enter valid 4 digit mPIN", 4)) {
                                return
                            }
                            // A new mPIN equal to the old one is refused on the new field.
                            // Otherwise any earlier error there is cleared and its error space is
                            // removed.
                            if ((b.tilOldMpin as TextInputLayout?)!!.editText
                                    ?.text
                                    .toString() == (b.tilNewMpin as TextInputLayout?)!!.editText?.text.toString()) {
                                if (context != null) CommonUtils2.showInputError(b.tilNewMpin, getString(R.string.msg_mpin_same_as_old_mpin))
                                return
                            } else (b.tilNewMpin as TextInputLayout?)!!.error = null
                            (b.tilNewMpin as TextInputLayout?)!!.isErrorEnabled = false
                            // The confirmation must match the new mPIN exactly. For example, 1234
                            // against 1243 fails and marks the confirm field.
                            if ((b.tilNewMpin as TextInputLayout?)!!.editText
                                    ?.text
                                    .toString() != (b.tilConfirmMpin as TextInputLayout?)!!.editText?.text.toString()) {
                                if (context != null) CommonUtils2.showInputError(b.tilConfirmMpin, getString(R.string.pin_doesnt_match))
                                return
                            } else (b.tilConfirmMpin as TextInputLayout?)!!.error = null
                            (b.tilConfirmMpin as TextInputLayout?)!!.isErrorEnabled = false


                            // The progress indicator shown here is dismissed by ChangeMpinObserver
                            // on both success and error.
                            activity?.let { act -> showProgress(act) }
                            val viewModel = mChangeMpinViewModel
                            // Values are read from the edit texts. In the default-mPIN flow the
                            // hidden old field already holds the default, so the default is sent
                            // as the current mPIN.
                            val currentMpin = b.etOldMpin.text.toString()
                            val newMpin = b.etNewMpin.text.toString()
                            val confirmMpin = b.etConfirmMpin.text.toString()
                            val callback = ResponseHandler(viewModel, 7)
                            val repository = viewModel.repository
                            val request = NetworkRequest.Builder.RequestHelper()
                                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                                .build()
                            val apiService = NetworkManager.getInstance()
                                .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                            val payload = CommonUtils2.buildBasePayload()
                            // The base payload is extended with the three mPIN values and sent as
                            // a JSON body.
                            payload.add("currentMPIN", currentMpin).add("newMPIN", newMpin).add("repeatNewMPIN", confirmMpin)
                            val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                            // The stored session token is encrypted; an empty token is sent if it cannot be decrypted
                            val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
                            var sessionToken = ""
                            try {
                                sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                            } catch (e: Exception) {
                            }
                            // The call runs through the shared Rx transform, and
                            // ChangeMpinResponseMapper maps its result. The first listener
                            // receives the mapped value and the second receives errors.
                            val disposable = apiService.changeMerMpin(sessionToken, body)
                                .compose(RxUtils.compose())
                                .map(androidx.compose.ui.graphics.colorspace.FunctionAdapter(ChangeMpinResponseMapper, 11))
                                .subscribe(
                                    FunctionListener(ViewCallbackLambda(callback, 18), 5),
                                    FunctionListener(ViewCallbackLambda(callback, 19), 6)
                                )
                            // Held in the repository's composite, so the request can be disposed
                            // together with the repository's other subscriptions.
                            repository.compositeDisposable.add(disposable)

                    }

                }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            flow = it.getString("whichFlow")
            defaultMpin = it.getString("defaultMpin")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentChangeMpinBinding.inflate(inflater, container, false)


        // Track Event
        val eventName = "View_Mpin_FrgChangeMpin_Screen"
        val bundle = Bundle()
        val loggedName = eventName.replace(Regex("[ -]"), "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(loggedName, bundle)

        // The observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        mChangeMpinViewModel = ViewModelProvider(this)[ChangeMpinViewModel::class.java]
        mChangeMpinViewModel.successLiveData.observe(viewLifecycleOwner, ChangeMpinObserver(owner = this, kind = 0))
        mChangeMpinViewModel.errorLiveData.observe(viewLifecycleOwner, ChangeMpinObserver(owner = this, kind = 1))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.btnSubmit.setOnClickListener(this)
        b.etConfirmMpin.setOnEditorActionListener(EditorActionListener(2, this))
        // In the forgot-mPIN flow the old field asks for the default mPIN, the labels read as
        // creating a new mPIN, and the "to proceed" label is hidden.
        if (flow == "forgot_mpin") {
            b.tilOldMpin.hint = getString(R.string.enter_default_4_digit_mpin)
            b.tvChangeYourLabel.text=getString(R.string.create_new)
            b.mpinLabel.text=getString(R.string.mpin)
            b.tvToProceedLabel.visibility = View.GONE
        } else if (flow == "change_default_mpin") {
            val defMpin = defaultMpin ?:""
            // A blank or missing default leaves the old field for the user to fill. Otherwise the
            // field is hidden and filled with the default, so the checks and the request use it.
            if (defMpin.isNullOrBlank()) {
                b.tilOldMpin.visibility = View.VISIBLE
            } else {
                b.tilOldMpin.visibility = View.GONE
                b.etOldMpin.setText(defaultMpin)
            }
        }
    }
}
