/*
 * Shows the merchant's linked VPAs in a list. On creation it inflates the layout, logs a
 * screen-view analytics event and, when an MPIN came in the intent, posts a JSON request to the
 * merchant API carrying a session id, the decrypted phone number and that MPIN. The response and
 * errors pass through ResponseHandler into ShowAllQrViewModel, whose LiveData is watched by
 * ShowAllQrObserver instances bound to this activity; PayloadViewModel's result and error LiveData
 * for VPA updates are watched the same way. The activity also serves as VpaListView for the
 * adapter and as ConfirmListener for the dialogs, and it closes on acknowledgement, on logout, or
 * when request 1120 returns RESULT_OK.
 */
package com.pridelor.merchant.feature.qrcode.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth.session.ServerUrls
import app.binding.SoundboxLanguageSelectBinding
import app.core.AppContextHolder
import app.core.ResponseHandler
import app.deeplink.ModuleRouter
import app.holder.ResultCallbackLambda
import app.media.ShowAllQrObserver
import app.prefs.PrefsHelper
import app.util4.DialogUtils2
import app.vpa.ui.VpaAdapter
import app.vpa.ui.VpaListView
import api3.MerchantApiService
import base.BaseUpdateActivity
import consumer.ConsumerDispatcher
import consumer.ResponseDataPropertyB
import consumer.VpaRepository
import crypto.CryptoUtils
import listener.ConfirmListener
import logging.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import vpa.PayloadViewModel
import vpa.ShowAllQrViewModel
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.qrcode.model.VPAItems
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShowAllQRCodeActivity : BaseUpdateActivity(), View.OnClickListener, ConfirmListener,
    VpaListView {
    /**
     * Backs the RecyclerView and is the list VpaAdapter receives in onCreate.
     */
    val qrCodeList = ArrayList<VPAItems>()
    /**
     * Set from the enterMpin intent extra; when that extra is absent it becomes null and no VPA
     * list request is sent.
     */
    var mpin: String? = ""
    lateinit var binding: SoundboxLanguageSelectBinding
    lateinit var showAllQrViewModel: ShowAllQrViewModel
    lateinit var updateVpaViewModel: PayloadViewModel
    var pendingTitle: String = ""

    /** The merchant id the VPA list came with; a VPA update sends it back. */
    var merchantId: String? = null
    override fun onLogoutRequested() {
        finish()
    }

    /** The message dialogs of this screen close it when acknowledged. */
    override fun okClicked() {
        finish()
    }

    /**
     * Only request code 1120 returning RESULT_OK closes the screen; any other code or result
     * leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1120) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * Shared handler for the two listeners set at the end of onCreate; the back id navigates back,
     * the link row opens the link_qr module through ModuleRouter, and other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                onBackPressed()
            }

            R.id.ll_link_qr -> {
                ModuleRouter.routeModule("link_qr", this, null)
            }
            else -> {}

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; each required child is looked up by id, and a missing one
        // fails fast with a NullPointerException naming the resource, before the binding is built.
        val inflatedView = layoutInflater.inflate(R.layout.activity_show_all_qr, null, false)
        val imgBack = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.imgBack)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.imgBack))
        val llGarroRo = ViewBindings.findChildViewById<LinearLayout>(inflatedView, R.id.ll_link_qr)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.ll_link_qr))
        val rlToolbar = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.rlToolbar)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.rlToolbar))
        val rvQRList = ViewBindings.findChildViewById<RecyclerView>(inflatedView, R.id.rvQRList)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.rvQRList))
        val tvGarroRo = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvGarroRo)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.tvGarroRo))
        binding = SoundboxLanguageSelectBinding(
            inflatedView as ConstraintLayout,
            imgBack,
            llGarroRo,
            rlToolbar,
            rvQRList,
            tvGarroRo
        )
        val view = binding.root
        setContentView(view)
        val bundle = Bundle()
        // The regex turns spaces and hyphens into underscores; this literal has neither, so the
        // event name passes through unchanged.
        val currentScreen: String =  "View_QrCode_ActShowAllQrCode_Screen".replace("[ -]".toRegex(), "_")
        bundle.putString(
            "version_name",
            "25.9.36"
        )
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            .logEvent(currentScreen, bundle)
        showAllQrViewModel = ViewModelProvider(this).get(ShowAllQrViewModel::class.java)
        updateVpaViewModel = ViewModelProvider(this).get(PayloadViewModel::class.java)
        // All four observers are registered before the request is sent, each with its own integer,
        // so results posted to either view model after this point reach this screen.
        showAllQrViewModel.showAllQRResponse.observe(this, ShowAllQrObserver(this, 2))
        showAllQrViewModel.showAllQRError.observe(this, ShowAllQrObserver(this, 3))
        updateVpaViewModel.resultLiveData.observe(this, ShowAllQrObserver(this, 0))
        updateVpaViewModel.errorLiveData.observe(this, ShowAllQrObserver(this, 1))
        mpin = intent.getStringExtra("enterMpin")
        // Progress is shown before the MPIN check; on the error path handleError is what dismisses
        // it.
        showProgress(this)
        mpin?.let { enteredMpin ->
            // Request the list of VPAs linked to the merchant, authorised by the entered MPIN
            val viewModel = showAllQrViewModel
            val callback = ResponseHandler(viewModel, 22)
            val repository = viewModel.repository
            // Stays empty if the stored token cannot be decrypted, and is then sent empty.
            var sessionToken: String = ""
            val requestBuilder = NetworkRequest.Builder.RequestHelper()
            val request = requestBuilder.baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
            val apiService = NetworkManager.getInstance()
                .createMerchantRequest(MerchantApiService::class.java, request, true, true)
            val locale = Locale.ENGLISH
            SimpleDateFormat("ssSSS", locale)
            // Builds "AN" followed by 15 digits, from the two-digit year down to milliseconds, 17
            // characters in all; the same value goes into the body as feSessionId and twice into
            // the call's arguments.
            val sessionId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date())
            val payload = Payload()
            try {
                payload.add("feSessionId", sessionId)
                val numberPrefs = PrefsHelper.prefs
                val encryptedNumber = numberPrefs?.getString("NUMBER", "")
                // Falls back to an empty string when decryption throws, so the request still goes
                // out with an empty msisdn.
                var msisdn: String? = ""
                try {
                    msisdn = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                payload.add("msisdn", msisdn)
                payload.add("customerAuthValue", enteredMpin)
            } catch (e: Exception) {
                // A failure while building the payload is only logged; the request below is still
                // sent with whatever fields were already added.
                val simpleName = VpaRepository::class.java.simpleName
                LogUtils.logException(simpleName, "javaClass.simpleName", e, simpleName, "getAllVpaList")
            }
            val mediaType = "application/json".toMediaTypeOrNull()
            val payloadString = payload.toString()
            val body = RequestBody.create(mediaType, payloadString)
            val sessionPrefs = PrefsHelper.prefs
            val encryptedToken = sessionPrefs?.getString("session_token", "")
            try {
                sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (e: Exception) {
            }
            // The mapped response goes to ResponseHandler with code 7 on success and code 8 on
            // error, each wrapped in a ConsumerDispatcher.
            val disposable = apiService.showVpa(sessionId, "MAPP", sessionToken, sessionId, body)
                .compose(RxUtils.compose())
                .map { ResponseDataPropertyB.invoke(it) }
                .subscribe(
                    ConsumerDispatcher(ResultCallbackLambda(callback, 7), 3),
                    ConsumerDispatcher(ResultCallbackLambda(callback, 8), 4)
                )
            // The subscription is kept in the repository's disposables rather than held by this
            // activity.
            repository.disposables.add(disposable)
        }
        (binding.tvLabel as LinearLayout).setOnClickListener(this)
        (binding.btnSubmit as ImageView).setOnClickListener(this)
        // The activity is passed both as context and as the VpaListView the adapter reports to.
        qrListAdapter = VpaAdapter(this, this, qrCodeList)
        (binding.rvLanguage as RecyclerView).adapter = qrListAdapter
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var qrListAdapter: VpaAdapter

     companion object {
         /**
          * Hides progress, shows the message under the my_qr_s title, then opens a dialog with
          * this activity as listener, so acknowledging it calls okClicked and closes the screen; a
          * null message is shown as the text "null".
          */
         fun handleError(activity: ShowAllQRCodeActivity, error: ErrorDto) {
             activity.dismissProgress()
             activity.showError(
                 error.message.toString(),
                 activity.getString(R.string.my_qr_s)
             )
             DialogUtils2.createSuccessDialog(
                 activity,
                 error.message.toString(),
                 activity
             )
        }
     }

    /**
     * For example, false sets alpha to 0.5 and disables clicks on that view, while true restores
     * alpha 1 and enables it again.
     */
    fun setLinkEnabled(isEnabled: Boolean) {
        (binding.tvLabel as LinearLayout).also {
            if (isEnabled) it.alpha = 1f
            else it.alpha = 0.5f
            it.isEnabled = isEnabled
        }
    }
}
