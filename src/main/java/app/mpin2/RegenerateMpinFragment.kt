/*
 * Builds the mPIN regeneration screen, logs analytics events, and on submit sends the entered
 * digits to the merchant API's regenerateMerMpin call. onCreateView binds the six views into a
 * ProfileHeaderBinding, logs a screen event and attaches two MpinObserver instances to the view
 * model's LiveData. onViewCreated then wires the click and editor-action listeners, so it depends
 * on binding having been set. onClick validates the input, shows progress and builds a JSON
 * payload and a decrypted session token. It then subscribes to the request and stores the
 * disposable in the repository's disposables.
 */
package app.mpin2

import analytics.AppHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding.ProfileHeaderBinding
import app.bootstrap.MerchantApplication
import app.bridge.FunctionListener
import app.core.ResponseHandler
import app.faq.ViewCallbackLambda
import app.form.EditorActionListener
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import base.BaseUpdateFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Asks for the last 6 digits of the bank account number, sends them to regenerateMerMpin, and shows
 * the outcome through MpinObserver on both the success and error paths.
 */
class RegenerateMpinFragment : BaseUpdateFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! read in this fragment assumes it
     * is called inside that window.
     */
    var binding: ProfileHeaderBinding? = null

    /**
     * Obtained from ViewModelProvider(this), so it is scoped to the fragment and outlives view
     * recreation; onClick reads it, which requires onCreateView to have run first.
     */
    private lateinit var viewModel: RegenerateMpinViewModel

    /**
     * Returns the root only when all six child views are found; otherwise it throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_regenerate_mpin, container, false)
        // Every child view of the layout is required; the id of the first missing one is reported
        var missingId = R.id.btn_submit
        // missingId is advanced before each lookup, so after a failed lookup it still holds that
        // view's id; e.g. if til_bank_act_num is absent, the exception names til_bank_act_num.
        val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
        if (btnSubmit != null) {
            missingId = R.id.et_bank_act_num
            val etBankActNum = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_bank_act_num)
            if (etBankActNum != null) {
                missingId = R.id.mpin_label
                val mpinLabel = ViewBindings.findChildViewById<TextView>(view, R.id.mpin_label)
                if (mpinLabel != null) {
                    missingId = R.id.til_bank_act_num
                    val tilBankActNum = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_bank_act_num)
                    if (tilBankActNum != null) {
                        missingId = R.id.tv_change_your_label
                        val tvChangeYourLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_change_your_label)
                        if (tvChangeYourLabel != null) {
                            missingId = R.id.tv_to_proceed_label
                            val tvToProceedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_to_proceed_label)
                            if (tvToProceedLabel != null) {
                                // The inflated root is cast to ConstraintLayout, so a layout with
                                // a different root type throws ClassCastException here.
                                binding = ProfileHeaderBinding(
                                    view as ConstraintLayout,
                                    btnSubmit,
                                    etBankActNum,
                                    mpinLabel,
                                    tilBankActNum,
                                    tvChangeYourLabel,
                                    tvToProceedLabel
                                )
                                val root = binding!!.root

                                val screenBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(
                                    "View_Mpin_FrgRegenerateMpin_Screen",
                                    "eventName"
                                )
                                // The logged event name is the result of StringHelpers.o applied
                                // to the screen name, not the raw string itself.
                                val screenEventName = androidx.compose.foundation.shape.StringHelpers.o(
                                    "[ -]",
                                    "View_Mpin_FrgRegenerateMpin_Screen",
                                    "_"
                                )
                                screenBundle.putString("version_name", "25.9.36")
                                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                                    .logEvent(screenEventName, screenBundle)

                                viewModel = ViewModelProvider(this).get(RegenerateMpinViewModel::class.java)
                                // Tied to viewLifecycleOwner so these observers are removed at
                                // onDestroyView and do not pile up when the view is recreated.
                                // Success and error each go to a MpinObserver: the default-mPIN
                                // dialog, or the error dialogs.
                                viewModel.resultLiveData.observe(viewLifecycleOwner, MpinObserver(this, 0))
                                viewModel.errorLiveData.observe(viewLifecycleOwner, MpinObserver(this, 1))
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the stored id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment stops holding the destroyed view tree; any later !!
        // read of binding would throw.
        binding = null
    }

    /**
     * Runs after onCreateView has assigned binding, which is why the !! reads that follow are
     * expected to succeed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.mainLayout as Button).setOnClickListener(this)
        (binding!!.ivArrow as SecureInputView).setOnEditorActionListener(EditorActionListener(4, this))
    }

    /**
     * A null view is ignored, and only the btn_submit id is handled; clicks from any other id do
     * nothing.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.btn_submit -> {
                val eventBundle = AppHelpers.createBundle(
                    "Click_Mpin_RegenerateMpin_Submit_btn",
                    "eventType",
                    "Click_Mpin_RegenerateMpin_Submit_btn",
                    "eventName"
                )
                val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "Click_Mpin_RegenerateMpin_Submit_btn", "_")
                eventBundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, eventBundle)
                // Returns before any network work when validation fails; the required length is 6
                // and both message arguments carry the same text.
                if (!CommonUtils2.validateFixedLength(binding!!.ivGreySb as TextInputLayout, "Please enter last 6 digits of Bank Account Number", "Please enter last 6 digits of Bank Account Number", 6)) {
                    return
                }
                // When the fragment is detached, showProgress is skipped but the request below is
                // still built and sent.
                if (activity != null) {
                    showProgress(requireActivity())
                }

                val bankActNum: String = (binding!!.ivArrow as SecureInputView).text.toString()

                // Both subscribe callbacks below reach the view model through this one
                // ResponseHandler, built with id 8.
                val responseHandler = ResponseHandler(viewModel, 8)
                val repository = viewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, false)
                val payload = CommonUtils2.buildBasePayload()
                payload.add("bankAccNum", bankActNum)
                // The body is the base payload plus bankAccNum, serialized with toString() and
                // sent as application/json.
                val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())

                // Starts empty so that an undecryptable token leaves an empty string; storedToken
                // itself is null when prefs is null and is passed to decrypt as is.
                var sessionToken = ""
                val storedToken = PrefsHelper.prefs?.getString("session_token", "")
                try {
                    sessionToken = CryptoUtils.decrypt(storedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    // an unreadable token is sent as an empty one
                }

                // RxUtils.compose() is applied before mapping, and only the data field of each
                // response reaches the success consumer.
                val response = apiService.regenerateMerMpin(sessionToken, body).compose(RxUtils.compose())
                val mapped = response.map { it.data }
                val successHandler = ViewCallbackLambda(responseHandler, 20)
                val successConsumer = FunctionListener(successHandler, 7)
                val errorHandler = ViewCallbackLambda(responseHandler, 21)
                // Each outcome is wrapped twice, a ViewCallbackLambda over responseHandler (20 for
                // success, 21 for error) inside a FunctionListener (7 and 8).
                val disposable = mapped.subscribe(successConsumer, FunctionListener(errorHandler, 8))
                // The repository holds the disposable; nothing in this fragment disposes it,
                // including when the view is destroyed.
                repository.disposables.add(disposable)
            }
        }
    }

}
