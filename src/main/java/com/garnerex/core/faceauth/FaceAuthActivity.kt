/*
 * Runs a face capture through an installed capture app and reports the outcome through the shared
 * FaceAuthManager instance. launchCapture runs on creation and on each new intent. It either
 * starts the capture activity with a request string, reports a failure, or shows a dialog when no
 * app handles the capture action. The result returns to onActivityResult under request code 1201
 * and is parsed by FacePIdParser. From there it goes to the faceData callback or to
 * showMessageDialog. Failures are logged through logFailure, and each path that reports to the
 * callback also finishes the activity.
 */
package com.garnerex.core.faceauth

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.Toast
import app.callbacks3.GalvaZaRepository
import com.garnerex.core.faceauth.model.FacePIdParser
import com.pridelor.merchant.R
import app.faceauth.AlertActivity
import app.faceauth.DialogClickListener
import app.faceauth.FaceAuthManager
import kotlin.random.Random

class FaceAuthActivity : AlertActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchCapture()
    }

    /**
     * Launching again here means each intent delivered to an already running instance starts a
     * fresh capture request.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        launchCapture()
    }

    fun launchCapture() {
        val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE").apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // An empty list means no installed app handles the capture action, which leads to the
        // branch that reports or asks instead of launching.
        val pInfo: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)

        if (pInfo.isNotEmpty()) {
            try {
                // When skipCheck is set, the request body comes from
                // GalvaZaRepository.buildRequest instead of the inline XML below; both branches
                // use a new transaction id and buildTypeCode.
                if (FaceAuthManager.getInstance().skipCheck) {
                    // 8-digit transaction id
                    val txnId = (Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()
                    val encCaptureStr = GalvaZaRepository.buildRequest(txnId, FaceAuthManager.getInstance().buildTypeCode)
                    intent.putExtra("request", encCaptureStr)
                } else {
                    // nextInt(90000000) yields 0 to 89999999, so adding 10000000 gives 10000000 to
                    // 99999999.
                    val txnId = (Random(System.nanoTime()).nextInt(90000000) + 10000000).toString()
                    // The transaction id goes into the txnId custom parameter and buildTypeCode
                    // into the env attribute; the empty Opts attributes are sent exactly as
                    // written.
                    val PID_OPTIONS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                            "<PidOptions ver=\"1.0\" env=\"" + FaceAuthManager.getInstance().buildTypeCode + "\">\n" +
                            "   <Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"  posh=\"\" />\n" +
                            "   <CustOpts>\n" +
                            "      <Param name=\"txnId\" value=\"$txnId\"/>\n" +
                            "      <Param name=\"purpose\" value=\"auth\"/>\n" +
                            "      <Param name=\"language\" value=\"en\"/>\n" +
                            "   </CustOpts>\n" +
                            "</PidOptions>"
                    intent.putExtra("request", PID_OPTIONS)
                }
                // This request code must match the check in onActivityResult, or every result
                // falls through to showFailure.
                startActivityForResult(intent, 1201)
            } catch (e: Exception) {
                e.message?.let { logFailure(it) }
                FaceAuthManager.getInstance().faceData?.onFaceDataResult(null, -1, getString(R.string.something_went_wrong))
                finish()
            }
        } else {
            // With forceRetry set, a missing capture app is reported straight to the callback with
            // code 103 and no dialog is shown.
            if (FaceAuthManager.getInstance().forceRetry) {
                FaceAuthManager.getInstance().faceData?.onFaceDataResult(null, 103, getString(R.string.facerd_app_not_installed_msg))
                finish()
            } else {
                // No face RD service installed: ask the user how to proceed
                val contextThemeWrapper = ContextThemeWrapper(this@FaceAuthActivity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                // The dialog cannot be cancelled, so the user must press one of its two buttons,
                // which are wired to DialogClickListener with 0 and 1.
                val dialog = AlertDialog.Builder(contextThemeWrapper)
                dialog.setTitle(getString(R.string.dialog_title))
                    .setMessage(getString(R.string.facerd_app_not_installed_msg))
                    .setPositiveButton(getString(R.string.btn_name_positive), DialogClickListener(this, 0))
                    .setNegativeButton(getString(R.string.btn_name_negative), DialogClickListener(this, 1))
                    .setCancelable(false)
                    .show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a non-OK result, missing extras or a missing response string all
        // end in showFailure.
        if (requestCode == 1201 && resultCode == RESULT_OK && data != null) {
            val result = data.extras
            if (result != null) {
                val otpRes = result.getString("response")
                if (otpRes != null) {
                    try {
                        val facePIdParser = FacePIdParser()
                        val otpResponse = facePIdParser.parseOtpRes(otpRes)
                        // A result goes to the callback unless its code is 850 or 860, or it is a
                        // failed result with code 103 while forceRetry is off. For example,
                        // errCode 103 with isSuccess false goes to the callback only when
                        // forceRetry is true, and otherwise to showMessageDialog.
                        if ((FaceAuthManager.getInstance().forceRetry || otpResponse.isSuccess || otpResponse.errCode != 103) && otpResponse.errCode != 850 && otpResponse.errCode != 860) {
                            FaceAuthManager.getInstance().faceData?.run {
                                this.onFaceDataResult(otpResponse, otpResponse.errCode, otpResponse.errInfo)
                            } ?: run {
                                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                            }
                            // A non-empty errInfo is logged as a FACE_RD_SUCCESS event with its
                            // code, after the callback has already received the result.
                            if (otpResponse.errInfo?.isNotEmpty() == true) {
                                val errCode = otpResponse.errCode
                                val errMsg = otpResponse.errInfo
                                val bundle = Bundle().apply {
                                    putInt("FACE_RD_ERROR_CODE", errCode)
                                    putString("FACE_RD_ERROR_MESSAGE", errMsg)
                                }
                                FaceAuthManager.getInstance().faceData?.logFirebaseEvent("FACE_RD_SUCCESS", bundle)
                            }
                            finish()
                        } else {
                            // This branch does not call finish, so the activity stays open while
                            // the message is shown.
                            showMessageDialog(otpResponse.errInfo)
                        }
                    } catch (e: Exception) {
                        // An exception thrown while handling the parsed result is logged and
                        // reported to the callback as code -1 before the activity closes.
                        e.message?.let { logFailure(it) }
                        FaceAuthManager.getInstance().faceData?.onFaceDataResult(null, -1, getString(R.string.something_went_wrong))
                        finish()
                    }
                } else {
                    showFailure()
                }
            } else {
                showFailure()
            }
        } else {
            showFailure()
        }
    }

    /**
     * Sends the generic failure with code -1 to the callback, or shows a toast when none is
     * registered, then logs it and closes the activity.
     */
    fun showFailure() {
        FaceAuthManager.getInstance().faceData?.run {
            this.onFaceDataResult(null, -1, getString(R.string.something_went_wrong))
        } ?: run {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
        logFailure(getString(R.string.something_went_wrong))
        finish()
    }

    companion object {
        @JvmStatic
        fun logFailure(errMsg: String) {
            val bundle = Bundle().apply {
                putString("FACE_RD_ERROR_CODE", "-1")
                putString("FACE_RD_ERROR_MESSAGE", errMsg)
            }
            FaceAuthManager.getInstance().faceData?.logFirebaseEvent("FACE_RD_FAILURE", bundle)
        }
    }
}
