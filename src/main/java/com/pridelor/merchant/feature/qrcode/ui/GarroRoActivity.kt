/*
 * A screen that embeds a scanner limited to QR codes and ties starting and stopping the camera to
 * the activity lifecycle. The decoded text is URL-encoded and posted to linkUpi as JSON, along
 * with the decrypted mobile number and session token. The Rx result goes to a LinkQrCallback built
 * around the view model, whose result and error LiveData this activity observes. The scanActive
 * flag is shared by startQrScanCode, onStop and onStart so the camera is started once per visible
 * period. Back press asks for confirmation instead of leaving at once.
 */
package com.pridelor.merchant.feature.qrcode.ui

import app.core.AppContextHolder
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import api3.MerchantApiService
import com.google.zxing.Result as ScanResult2
import base.BaseUpdateActivity
import callback.LinkQrCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.databinding.ActivityGarroRoUpdateBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import app.dialog.DialogClickListener
import java.net.URLEncoder
import java.util.ArrayList
import app.media.GarroRoClickListener
import app.media.GarroRoRemoveDialogListener
import app.media.GarroRoResultObserver
import listener.ConfirmListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import app.holder.HttpResponseDataProperty2
import app.util4.CommonUtils2
import app.util4.DialogUtils2
import vpa.BankDetailViewModel

class GarroRoActivity : BaseUpdateActivity(), ResultHandler, ConfirmListener {

    /**
     * Inflated in onCreate before init runs, because init reads its views.
     */
    lateinit var binding: ActivityGarroRoUpdateBinding
    /**
     * Created in onCreate; handleResult also uses its repository's compositeDisposable to hold the
     * network call.
     */
    lateinit var mGarroRoViewModel: BankDetailViewModel
    /**
     * Only a permission result with this code and a first grant restarts scanning.
     */
    val cameraPermissionRequestCode = 1118
    /**
     * Any activity result with this code restarts the camera, whatever its resultCode.
     */
    val scanRequestCode = 1119
    /**
     * Created in init; later calls use ?. so they do nothing while it is null.
     */
    var scannerView: QrScannerView? = null
    /**
     * On first launch onCreate → init → startQrScanCode sets this true, so the onStart that
     * follows does not start the camera a second time; onStop resets it.
     */
    var scanActive = false
    /**
     * Must run after setContentView, since it looks up ll_qrcamera and adds the scanner there to
     * fill the layout.
     */
    fun init() {

        (findViewById<View>(R.id.ll_qrcamera) as LinearLayout).let { layout ->
            scannerView = QrScannerView(this)
            // Only QR_CODE is listed, so other barcode types are not decoded.
            val formats = ArrayList<BarcodeFormat>()
            formats.add(BarcodeFormat.QR_CODE)
            scannerView!!.setAutoFocus(true)
            scannerView!!.setFormats(formats)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also {
                layout.clipToOutline
            }
            scannerView!!.layoutParams = params
            layout.addView(scannerView)
        }

        binding.imvBack.setOnClickListener(GarroRoClickListener(this, 0))
        // Devices without a flash hide the button, so listener index 1 is attached only where a
        // flash exists.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.switchFlashlightButton.visibility = View.GONE
        } else {
            binding.switchFlashlightButton.setOnClickListener(GarroRoClickListener(this, 1))
        }
        startQrScanCode()
    }

    /**
     * Back does not finish the activity; it shows a yes/no dialog, and GarroRoRemoveDialogListener
     * handles the yes choice.
     */
    override fun onBackPressed() {
        val text = SpannableStringBuilder(getString(R.string.link_qr_exit_msg1))
            .append(" ")
            .also {
                // The start offset is taken before msg2 is appended, so the bold span covers
                // exactly msg2 and not the spaces around it.
                val start = it.length
                val bold = StyleSpan(Typeface.BOLD)
                it.append(getString(R.string.link_qr_exit_msg2))
                it.setSpan(bold, start, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            .append(" ")
            .append(getString(R.string.link_qr_exit_msg3))

        DialogUtils2.showSpannableYesNoDialog(
            text,
            getString(R.string.yes),
            this,
            GarroRoRemoveDialogListener(this),
            getString(R.string.no),
            DialogClickListener(15)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGarroRoUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The regex turns spaces and hyphens into underscores; this literal has none, so the name
        // is unchanged.
        val name = ("View_QrCode_ActGarroRo_Screen").replace("[ -]".toRegex(),"_")
        val bundle = Bundle().also { it.putString("version_name", "25.9.36") }
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(name, bundle)
        // Both observers are registered before init starts scanning, so results from a scan are
        // delivered to this activity while it is active.
        mGarroRoViewModel = ViewModelProvider(this).get(BankDetailViewModel::class.java)
        mGarroRoViewModel.resultLiveData.observe(this,GarroRoResultObserver(this,0))
        mGarroRoViewModel.errorLiveData.observe(this,GarroRoResultObserver(this,1))
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        scannerView?.stopCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, a denial or any other request code all lead to the toast.
        if (requestCode == cameraPermissionRequestCode &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startQrScanCode()
        } else {
            Toast.makeText(this, getString(R.string.camera_permission), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // onStop releases the camera, so onStart must start it again and re-attach the
        // handler.
        if (!scanActive) startQrScanCode()
        // Also re-arms decoding after a result paused it, and the handler is set again.
        scannerView?.resumeCameraPreview(this)
        scannerView?.setResultHandler(this)
    }

    override fun onStop() {
        super.onStop()
        // The preview is stopped before the camera is released, and scanActive is cleared so the
        // next onStart restarts the camera.
        scannerView?.stopCameraPreview()
        scannerView?.stopCamera()
        scanActive = false
    }

    /**
     * Starts the camera, marks it active and attaches this activity as the receiver of decoded
     * results.
     */
    fun startQrScanCode() {
        scannerView?.startCamera()
        scanActive = true
        scannerView?.setResultHandler(this)
    }

    /**
     * Called by the scanner once it decodes a code; only the empty-text branch resumes scanning
     * here.
     */
    override fun handleResult(rawResult: ScanResult2?) {
        val data = rawResult!!.text
        if (!TextUtils.isEmpty(data)) {
            val upi = URLEncoder.encode(data, "utf-8")
            val callback = LinkQrCallback(mGarroRoViewModel, 20)
            val repository = mGarroRoViewModel.repository
            val request = NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build()
            val service = NetworkManager.getInstance()
                .createMerchantRequest(MerchantApiService::class.java, request, true, true)
            // The base payload gets upiString and mobileNumber added and is serialized once into
            // the body below, so fields added after that are not sent.
            val payload = CommonUtils2.buildBasePayload()
            payload.add("upiString", upi)
            // Preference values are stored encrypted
            val mobileNumber = try {
                CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("NUMBER", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (e: Exception) {
                ""
            }
            payload.add("mobileNumber", mobileNumber)
            val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
            // The same fallback applies to the token: a failed decrypt sends an empty one.
            val sessionToken = try {
                CryptoUtils.decrypt(
                    PrefsHelper.prefs?.getString("session_token", ""),
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (e: Exception) {
                ""
            }
            // Each call gets a new FE session id; the response passes through RxUtils.compose(),
            // is mapped by HttpResponseDataProperty2, then goes to callback.onSuccess or onError.
            val disposable = service.linkUpi(sessionToken, CommonUtils2.generateFeSessionId(), "application/json", body)
                .compose(RxUtils.compose())
                .map(HttpResponseDataProperty2)
                .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
            // Held in the repository's composite so clearing it also cancels a request still in
            // flight.
            repository.compositeDisposable.add(disposable)
        } else {
            // Empty text: the user is told to retry and the scanner is armed again for the next
            // code.
            Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_LONG).show()
            scannerView?.resumeCameraPreview(this)
            scannerView?.setResultHandler(this)
        }
    }

    override fun cancelClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Reached from the confirmation dialog; it ends the activity.
     */
    override fun okClicked() {
        this.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            startQrScanCode()
        }
    }
}
