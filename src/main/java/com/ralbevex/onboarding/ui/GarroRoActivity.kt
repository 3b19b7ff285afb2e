/*
 * Scans a QR code with the camera and sends it, with the merchant number from the launch extras,
 * to GarroRoCodeViewModel for linking. onCreate reads the extras, registers the result observer
 * and adds the scanner view. onResume starts the camera, and onPause and onDestroy stop it.
 * handleResult URL-encodes each scan and starts the request, and a loader stays up until the
 * observer gets a response. On success the observer opens EnquireGarroRoActivity and finishes; on
 * failure it shows a toast or a dialog, and okClicked on that dialog decides whether to finish or
 * return a result.
 */
package com.ralbevex.onboarding.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.GarroRoRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import com.ralbevex.onboarding.utils.ProgressLoader
import java.net.URLEncoder
import com.google.zxing.Result as ScanResult2
import app.log.DialogUtils2.logError
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

/**
 * Activity to link Qr Code
 */
class GarroRoActivity : AppCompatActivity(), ResultHandler, OkDialogClickListener  {
    /**
     * Created in init and then used with !! by every camera call, so init must run in onCreate
     * before onResume, onPause or onDestroy touch it.
     */
    private var mScannerView: QrScannerView? = null

    private lateinit var mGarroRoViewModel: GarroRoCodeViewModel
    /**
     * Matched in onRequestPermissionsResult; scanning starts there only when this code comes back
     * with a grant.
     */
    private val REQUEST_CAMERA = 1118
    var dialogUtils: DialogUtils? = DialogUtils
    /**
     * Matched in onActivityResult, where it restarts the scanner.
     */
    private val REQUEST_SETTING = 1119
    /**
     * Set to 1 on a failed response body or a parsed JSON error, after which okClicked finishes
     * instead of returning a result; nothing here sets it back to 0.
     */
    private var LINK_QR_FAILED = 0
    private var isQRCodeScanned: Boolean = false

    /**
     * Read from the launch extras; while it is null, startGarroRoCodeTask sends nothing and just
     * resumes scanning.
     */
    var merchantNumber: String? = null
    /**
     * Forwarded to the view model as the accessToken argument of garroRo.
     */
    var deviceId: String? = null
    /**
     * Filled only from a successful response and passed on in the next-screen and result intents,
     * so before a success it is null.
     */
    var vpa: String? = null

    /**
     * Builds a scanner view that only accepts QR_CODE, sizes it to fill ll_qrcamera and adds it;
     * the camera is started later by startQrScanCode.
     */
    private fun init() {
        val llQrList = findViewById<View>(R.id.ll_qrcamera) as LinearLayout
        mScannerView = QrScannerView(this@GarroRoActivity)

        val formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.QR_CODE)
        mScannerView!!.setFormats(formats)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mScannerView!!.layoutParams = params
        llQrList.addView(mScannerView)
    }

    /**
     * Observe data received from server
     */
    private fun observeGarroRoData() {
        // Each emission is handled in two independent passes: first a non-null data body is
        // checked for success, then a non-null message is treated as an error payload. Every path
        // dismisses the loader.
        mGarroRoViewModel.result.observe(this@GarroRoActivity, Observer { resource ->
            resource.data?.let { data ->
                ProgressLoader.dismissLoadingDialog()
                if (data.isSuccessful()) {
                    FirebaseUtil.logEvent(
                        if(BaseOnBoardingFragment.mIsMerchant == true) "View_SLnkQr_ActGarroRo_Success"
                        else "View_LnkQr_ActGarroRo_Success"
                    )
                    vpa = resource.data?.data?.vpa
                    val intent = Intent(this@GarroRoActivity, EnquireGarroRoActivity::class.java)
                    intent.putExtra("deviceId", BaseOnBoardingFragment.mDeviceId)
                    intent.putExtra("merchantNumber", merchantNumber)
                    intent.putExtra("vpa",vpa)
                    // The next screen starts only when no calling package is known or it is one of
                    // the listed packages, but finish runs either way, so any other caller just
                    // sees this screen close.
                    if (this.callingPackage == null ||
                        this.callingPackage in arrayOf("com.example.retailerapp", "com.example.aadhaarpay",
                            "com.valtarix", "com.example.merchant",
                            "com.ixlevio","com.example.merchant.debug",
                            "com.ixlevio.debug",
                            "com.example.work", "com.example.eactivation"))
                        startActivity(intent)
                    finish()
                } else {
                    // Marks the failure so that OK on the dialog shown below finishes the
                    // activity.
                    LINK_QR_FAILED = 1
                    // let returns Unit here, so the run branch after ?: runs only when there is no
                    // description; with a description the user gets a toast instead of a dialog.
                    data.meta?.description?.let {
                        resource.data?.meta?.description?.let { it1 -> Toast.makeText(this@GarroRoActivity, it1, Toast.LENGTH_LONG).show() }
                        FirebaseUtil.logEvent(
                            if(BaseOnBoardingFragment.mIsMerchant == true) "View_SLnkQr_ActGarroRo_Fail_Tst"
                            else "View_LnkQr_ActGarroRo_Fail_Tst"
                        )
                        // Code 999998 notifies the app-level token-expiry listener. When the
                        // activity was started with its own action string, it also returns
                        // RESULT_OK with keyName and vpa and finishes.
                        if (data.meta?.code == "999998") {
                            OnBoardingApp.getInstance()?.getTokenExprListener()?.onTokenSessionExpire()
                            val intent = Intent()
                            if (this@GarroRoActivity.intent.action == "com.ralbevex.onboarding.ui.GarroRoActivity") {
                                intent.putExtra("keyName", true)
                                intent.putExtra("vpa",vpa)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                        ?: run {
                            FirebaseUtil.logEvent(
                                if(BaseOnBoardingFragment.mIsMerchant == true) "View_SLnkQr_ActGarroRo_QrIssue_Dlg"
                                else "View_SOnb_ActGarroRo_QrIssue_Dlg"
                            )
                            DialogUtils.customGenericDialogWthTitle(this@GarroRoActivity, data.meta?.description.toString(), "Error", this@GarroRoActivity)
                        }
                    // Reattaches the scan handler so the user can retry; this runs after the
                    // toast, the 999998 handling and the dialog alike.
                    resumeQrScanner()
                }
            }

            // message holds the raw error body: valid JSON is parsed as MetaAndData, and any other
            // text gets the generic connection dialog.
            if (resource.message != null) {
                ProgressLoader.dismissLoadingDialog()
                FirebaseUtil.logEvent(
                    if(BaseOnBoardingFragment.mIsMerchant == true) "View_SLnkQr_ActGarroRo_QrIssue_Dlg"
                    else "View_SOnb_ActGarroRo_QrIssue_Dlg"
                )
                val errorResponse = resource.message
                try {
                    if (AppUtils.isJSONValid(errorResponse)) {
                        val gson = Gson()
                        var error = gson.fromJson(errorResponse, MetaAndData::class.java)
                        var errorStatusCode = error.meta?.code
                        // Joins the description of each error with newlines; two errors "A" and
                        // "B" become "A\nB". This becomes the dialog body, with the meta
                        // description as its title.
                        var errorList = error.errors?.map {
                            it.description
                        }?.joinToString("\n")
                        var errorStatusDesc = error.meta?.description.toString()
                        // Set only for parsed JSON errors, so after the generic connection dialog
                        // LINK_QR_FAILED keeps its old value and okClicked may return a result
                        // instead.
                        LINK_QR_FAILED = 1
                        if (error.errors != null) {
                            if (errorList != null) {
                                DialogUtils.customGenericDialogWthTitle(this@GarroRoActivity, errorList, errorStatusDesc, this@GarroRoActivity)
                            }
                        }
                        else {
                            DialogUtils.customGenericDialogWthTitle(this@GarroRoActivity, errorStatusDesc, "", this@GarroRoActivity)
                        }
                    } else {
                        DialogUtils.customGenericDialogWthTitle(this@GarroRoActivity, "We are not able to connect to the servers. Please try again later.", "Hey", this@GarroRoActivity)
                    }
                }
                catch (e: Exception)
                {
                    // Parse or dialog exceptions are only logged; the loader was already dismissed
                    // above.
                    logError("GarroRoActivity", "observeGarroRoData: ", e)
                }
            } else {
                ProgressLoader.dismissLoadingDialog()
            }
        })
    }

    /**
     * Restarts the camera and reattaches this activity as result handler so the next scan reaches
     * handleResult.
     */
    private fun resumeQrScanner() {
        mScannerView!!.startCamera()
        mScannerView!!.setResultHandler(this@GarroRoActivity)
    }

    /**
     * A request is built only when both the encoded QR and merchantNumber are non-null, and it
     * adds the session id from AppUtils. Otherwise nothing is sent and scanning resumes.
     */
    private fun startGarroRoCodeTask(QR: String?) {
        var garroRoRequestDto: GarroRoRequestDto? = null
        if (QR != null && merchantNumber != null) {
            garroRoRequestDto = GarroRoRequestDto(QR, merchantNumber!!, AppUtils.getFeSessionId())
        }

        if (garroRoRequestDto != null) {
            // The observer dismisses this loader when the response or error arrives.
            ProgressLoader.showLoadingDialog(this)
            mGarroRoViewModel.garroRo(garroRoRequestDto, deviceId)
        } else {
            resumeQrScanner()
        }
    }

    /**
     * Same camera start and handler attachment as resumeQrScanner, called from onResume, the
     * permission result and the settings return.
     */
    private fun startQrScanCode() {
        mScannerView!!.startCamera()
        mScannerView!!.setResultHandler(this)
    }

    /**
     * Starts the app settings screen
     */
    private fun startSettingScreen() {
        // Targets this app's details page in system settings, opened in a new task with no history
        // and kept out of recents.
        val i = Intent()
        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        i.addCategory(Intent.CATEGORY_DEFAULT)
        i.data = Uri.parse("package:" + this.packageName)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        //Only start when the caller is unknown or an allowed package
        if (this.callingPackage == null ||
            this.callingPackage in arrayOf("com.example.retailerapp", "com.example.aadhaarpay",
                "com.valtarix", "com.example.merchant", "com.ixlevio",
                "com.example.merchant.debug", "com.ixlevio.debug",
                "com.example.work", "com.example.eactivation"))
            startActivity(i)
    }

    /**
     * Overridden methods from ResultHandler
     */
    override fun handleResult(rawResult: ScanResult2?) {
        // rawResult is dereferenced with !!. Non-empty text is URL-encoded as UTF-8 before
        // sending; "a b&c" becomes "a+b%26c". Empty text shows try_again and rescans.
        val qrString = rawResult!!.text
        if (!TextUtils.isEmpty(qrString)) {
            val mQR = URLEncoder.encode(qrString, "utf-8")
            startGarroRoCodeTask(mQR)
        } else {
            Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_LONG).show()
            resumeQrScanner()
        }

    }

    /**
     * Overridden onclick
     */
    override fun okClicked() {
        // Called by the dialogs this activity shows. After a failure it only finishes. Otherwise
        // it returns RESULT_OK with keyName and vpa, but only when the activity was started with
        // its own action string; in any other case the activity stays open.
        if (LINK_QR_FAILED == 1) {
            finish()
        }
        else {
            val intentCheck = Intent()
            if (intent.action == "com.ralbevex.onboarding.ui.GarroRoActivity") {
                intentCheck.putExtra("keyName", true)
                intentCheck.putExtra("vpa",vpa)
                setResult(Activity.RESULT_OK, intentCheck)
                finish()
            }
        }
    }

    /**
     * Overridden Activity Result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_SETTING) {
            startQrScanCode()
        }
    }

    /**
     * Overridden onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_qr)
        FirebaseUtil.logEvent(
            if(BaseOnBoardingFragment.mIsMerchant == true) "View_SLnkQr_ActGarroRo_Screen"
            else "View_LnkQr_ActGarroRo_Screen"
        )
        // Missing keys leave merchantNumber and deviceId null, which later blocks the request in
        // startGarroRoCodeTask.
        val intent = intent
        val bundle = intent.extras
        bundle?.let {
            if(it.containsKey("merchantNumber")) {
                merchantNumber = intent.getStringExtra("merchantNumber")
            }
            if (bundle.containsKey("deviceId")) {
                deviceId = intent.getStringExtra("deviceId")
            }
        }

        // The observer is registered before any scan can trigger a request, and init builds the
        // scanner before onResume calls startQrScanCode.
        mGarroRoViewModel = ViewModelProvider(this).get(GarroRoCodeViewModel::class.java)
        observeGarroRoData()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera when the activity is destroyed; this depends on init having created
        // the scanner.
        mScannerView!!.stopCamera()
    }

    /**
     * Overridden Request Permission Result
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Scanning starts only for REQUEST_CAMERA with a non-empty, granted first result. Any
        // other code or a denial shows the camera_permission dialog, whose button opens app
        // settings.
        if (requestCode == REQUEST_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startQrScanCode()
            return
        }
        dialogUtils!!.okButtonDialog(getString(R.string.camera_permission),
            this@GarroRoActivity, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                startSettingScreen()
            })
    }

    /**
     * Overidden onResume
     */
    override fun onResume() {
        super.onResume()
        // The camera starts on every resume, including the return from settings or from other
        // screens; onPause stops it again.
        startQrScanCode()
    }

    override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()
    }
}
