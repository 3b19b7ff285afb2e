/*
 * Packs several deferred UI and network actions into one Runnable. The integer a_4 selects the
 * branch, and the three untyped slots b, c and d_3 carry that branch's inputs, which run casts
 * back to concrete types. The constructors decide which slot holds which argument, so each branch
 * reads the slot layout its constructor produced, not the caller's argument order. Branches either
 * hand work to an executor, view model or payment helper, or swap a face-capture icon and schedule
 * a later reset with postDelayed. A value of the wrong type in a slot fails when run executes, not
 * when the object is built.
 */
package androidx.room

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.syrolio.SyroLioFragment
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.pridelor.merchant.R
import app.beneficiary2.NewKycFragment
import app.dto2.CustomerBioAuthPidBlock
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycPidBlock
import app.dto2.CustomerEkycRequest
import app.dto2.TransactionScope
import app.ui3.CaptureCallback
import app.ui3.FaceIconRunnable
import app.ui3.FingerprintGenericFragment
import app.ui3.MitraHomePageFragment
import app.ui3.ScanIconUpdater
import requests.IdentifiedUrlRequest

/**
 * Runnable that performs one of several deferred tasks, selected by [a_4],
 * using the three captured values [b], [c] and [d_3].
 */
class MergedRunnables(
    @JvmField val a_4: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d_3: Any?
) : Runnable {

    /**
     * Arguments are reordered so the PID block lands in b, the error code in c and the fragment in
     * d_3, which is the layout branches 6 and 9 (kept in MergedRunnablesUnusedKinds.kt) cast from; kind picks
     * the branch.
     */
    constructor(errorCode: String?, pidBlock: PIDDataClass?, fragment: BaseEventFragment?, kind: Int) :
            this(kind, pidBlock, errorCode, fragment)

    /**
     * Builds kind 3 with the message in c and the capture response in d_3, so branch 3 must read
     * them from those slots rather than in argument order.
     */
    constructor(fragment: FingerprintGenericFragment?, captureResponse: CaptureResponse?, errorMessage: String?) :
            this(3, fragment, errorMessage, captureResponse)


    /**
     * The suppression covers the slot casts below. Any a_4 other than 2, 3, 4, 5, 7 or 8 matches
     * no branch, so run returns without doing anything.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (a_4) {
            2 -> {
                val fragment = b as SyroLioFragment
                val fieldId = c as String
                val url = d_3 as String
                // The loading dialog is shown before the request is submitted, so it is already up
                // while IdentifiedUrlRequest runs on the shared executor; this branch never
                // dismisses it.
                DialogUtil.showLoadingDialog(fragment.context)
                ThreadPools.executor.submit(IdentifiedUrlRequest(fieldId, url, fragment.contextPath))
                // This is set as soon as submit returns, so it is already true while the request
                // may still be running.
                fragment.fetchDropdown = true
            }
            3 -> {
                val fragment = b as FingerprintGenericFragment
                val captureResponse = d_3 as CaptureResponse?
                val errorMessage = c as String?
                val view = fragment.rootView.findViewById<View>(R.id.imgView_face_auth) as ImageView
                // Only a non-null response whose isSuccess() is true takes the success path. A
                // null response goes to the error path with errorMessage, which may itself be
                // null.
                if (captureResponse != null && captureResponse.isSuccess()) {
                    val deviceInfo = captureResponse.deviceInfo
                    // Device details from this capture are saved before the callback is notified.
                    AppUtils2.saveDeviceInfo(deviceInfo.dpId, deviceInfo.rdsId, deviceInfo.rdsVer,
                        deviceInfo.dc, deviceInfo.mi)
                    // Copied to a local so the null check and the call use the same value.
                    val captureCallback: CaptureCallback? = fragment.captureCallback
                    if (captureCallback != null) {
                        captureCallback.onCaptureResult(captureResponse)
                    }
                    // Cancels the reset runnable that the error path stored in this view's tag, so
                    // a pending weak-icon reset cannot later replace the strong icon set next.
                    view.removeCallbacks(view.getTag(R.id.imgView_face_auth) as Runnable?)
                    view.setImageDrawable(fragment.resources.getDrawable(R.drawable.img_circle_strong))
                    view.visibility = View.VISIBLE
                    // FaceIconRunnable runs after 3000 ms. It is not stored in the tag, so a later
                    // success does not cancel it the way it cancels an error-path reset.
                    view.postDelayed(FaceIconRunnable(fragment, view, 0), 3000L)
                } else {
                    fragment.errorText.visibility = View.VISIBLE
                    fragment.errorText.text = errorMessage
                    // On failure the icon switches to the weak image, and the error text is made
                    // visible with the given message.
                    view.setImageDrawable(fragment.resources.getDrawable(R.drawable.img_circle_weak))
                    val iconReset = ScanIconUpdater(view, 0)
                    // Stored under the same id as the key before posting, so the next successful
                    // capture can find and cancel it through getTag.
                    view.setTag(R.id.imgView_face_auth, iconReset)
                    view.postDelayed(iconReset, 3000L)
                }
            }
            // The intent starts when clickedView is non-null, or else when the fragment's rootView
            // is non-null. With both null, nothing starts.
            4 -> {
                val fragment = b as MitraHomePageFragment
                val clickedView = c as View?
                val intent = d_3 as Intent
                if (clickedView != null) {
                    fragment.startActivityFromTrustedCaller(intent)
                } else if (fragment.rootView != null) {
                    fragment.startActivityFromTrustedCaller(intent)
                }
            }
            5 -> {
                // These casts sit outside the try, so a wrong slot type here is not caught by the
                // handler below.
                val fragment = b as NewKycFragment
                val kycType = c as String?
                val pidBlock = d_3 as PIDDataClass?
                try {
                    // The catch below is the only place in this branch that dismisses this dialog.
                    DialogUtil.showLoadingDialog(fragment.context)
                    // This flag chooses between the three-way kycType dispatch and the single eKYC
                    // call in the else.
                    if (fragment.aftPhaseTwoEnabled) {
                        // A null kycType, or one matching none of the three strings, sends no
                        // request, yet the button reset after this block still runs.
                        when (kycType) {
                            "REGISTER_DMT" -> {
                                // Every PID field is required: each !! throws on null, and the
                                // catch turns that into the toast. pidTs comes fresh from AppUtil,
                                // not from the PID block.
                                val pidOptions = CustomerEkycPidBlock(
                                    pid = pidBlock!!.pid!!,
                                    hmac = pidBlock.hmac!!,
                                    skey = pidBlock.skey!!,
                                    pidTs = AppUtil.getAadhaarTimeStamp(),
                                    ci = pidBlock.ci!!,
                                    registeredDeviceCode = pidBlock.registeredDeviceCode!!,
                                    registeredDeviceProviderCode = pidBlock.registeredDeviceProviderCode!!,
                                    registeredDevicePublicKeyCertificate = pidBlock.registeredDevicePublicKeyCertificate!!,
                                    registeredDeviceModelID = pidBlock.registeredDeviceModelID!!,
                                    registeredDeviceServiceID = pidBlock.registeredDeviceServiceID!!,
                                    registeredDeviceServiceVersion = pidBlock.registeredDeviceServiceVersion!!,
                                    udc = pidBlock.udc!!
                                )
                                val request = CustomerEkycRequest("FMR,FIR", pidBlock = pidOptions)
                                // This case sends mpinToken, while both bio-auth cases send
                                // otpToken. A null kycReference is sent as an empty string.
                                fragment.kycViewModel.customerEkyc(fragment.mpinToken, request,
                                    fragment.kycReference ?: "", "remittance/v3/customer-ekyc")
                            }
                            "REGISTER_AFT" -> {
                                // Credentials and the customer id are read from the fragment when
                                // run executes, not when this runnable was built.
                                val clientId = fragment.clientID
                                val clientSecret = fragment.clientSecret
                                val customerId = fragment.customerID
                                val pidOptions = CustomerBioAuthPidBlock(
                                    biometricType = "FMR,FIR",
                                    pid = pidBlock!!.pid!!,
                                    hmac = pidBlock.hmac!!,
                                    skey = pidBlock.skey!!,
                                    pidTs = AppUtil.getAadhaarTimeStamp(),
                                    ci = pidBlock.ci!!,
                                    registeredDeviceCode = pidBlock.registeredDeviceCode!!,
                                    registeredDeviceProviderCode = pidBlock.registeredDeviceProviderCode!!,
                                    registeredDevicePublicKeyCertificate = pidBlock.registeredDevicePublicKeyCertificate!!,
                                    registeredDeviceModelID = pidBlock.registeredDeviceModelID!!,
                                    registeredDeviceServiceID = pidBlock.registeredDeviceServiceID!!,
                                    registeredDeviceServiceVersion = pidBlock.registeredDeviceServiceVersion!!,
                                    udc = pidBlock.udc!!
                                )
                                // getAadhaarTimeStamp() is called again here, so the request
                                // timestamp can differ from the pidTs set a moment earlier.
                                val request = CustomerBioAuthRequest("payments.aft.kyc", clientId, clientSecret,
                                    customerId, pidOptions, AppUtil.getAadhaarTimeStamp(), TransactionScope(0.0))
                                fragment.kycViewModel.customerBioAuth(fragment.otpToken, request,
                                    fragment.kycReference ?: "", "remittance/v3/customer-kyc")
                            }
                            "VALIDATE_BIO_AUTH" -> {
                                val clientId = fragment.clientID
                                val clientSecret = fragment.clientSecret
                                val customerId = fragment.customerID
                                val pidOptions = CustomerBioAuthPidBlock(
                                    biometricType = "FMR,FIR",
                                    pid = pidBlock!!.pid!!,
                                    hmac = pidBlock.hmac!!,
                                    skey = pidBlock.skey!!,
                                    pidTs = AppUtil.getAadhaarTimeStamp(),
                                    ci = pidBlock.ci!!,
                                    registeredDeviceCode = pidBlock.registeredDeviceCode!!,
                                    registeredDeviceProviderCode = pidBlock.registeredDeviceProviderCode!!,
                                    registeredDevicePublicKeyCertificate = pidBlock.registeredDevicePublicKeyCertificate!!,
                                    registeredDeviceModelID = pidBlock.registeredDeviceModelID!!,
                                    registeredDeviceServiceID = pidBlock.registeredDeviceServiceID!!,
                                    registeredDeviceServiceVersion = pidBlock.registeredDeviceServiceVersion!!,
                                    udc = pidBlock.udc!!
                                )
                                // This case matches REGISTER_AFT except for the first argument to
                                // CustomerBioAuthRequest and the endpoint path.
                                val request = CustomerBioAuthRequest("payments.dmt.kyc", clientId, clientSecret,
                                    customerId, pidOptions, AppUtil.getAadhaarTimeStamp(), TransactionScope(0.0))
                                fragment.kycViewModel.customerBioAuth(fragment.otpToken, request,
                                    fragment.kycReference ?: "", "remittance/v3/downgrade-customer")
                            }
                        }
                    } else {
                        // Worked cases: userType "SB AFT" always gets otpToken, whatever
                        // mpinRequired is. Any other user gets mpinToken when mpinRequired is true
                        // and otpToken otherwise.
                        val token = if (fragment.userType == "SB AFT") {
                            fragment.otpToken
                        } else if (fragment.mpinRequired) {
                            fragment.mpinToken
                        } else {
                            fragment.otpToken
                        }
                        val pidOptions = CustomerEkycPidBlock(
                            pid = pidBlock!!.pid!!,
                            hmac = pidBlock.hmac!!,
                            skey = pidBlock.skey!!,
                            pidTs = AppUtil.getAadhaarTimeStamp(),
                            ci = pidBlock.ci!!,
                            registeredDeviceCode = pidBlock.registeredDeviceCode!!,
                            registeredDeviceProviderCode = pidBlock.registeredDeviceProviderCode!!,
                            registeredDevicePublicKeyCertificate = pidBlock.registeredDevicePublicKeyCertificate!!,
                            registeredDeviceModelID = pidBlock.registeredDeviceModelID!!,
                            registeredDeviceServiceID = pidBlock.registeredDeviceServiceID!!,
                            registeredDeviceServiceVersion = pidBlock.registeredDeviceServiceVersion!!,
                            udc = pidBlock.udc!!
                        )
                        val request = CustomerEkycRequest("FMR,FIR", pidBlock = pidOptions)
                        // This repeats the token test, so "SB AFT" users pair otpToken with the v2
                        // AFT path. Neither call here passes kycReference; both send an empty
                        // string.
                        if (fragment.userType == "SB AFT") {
                            fragment.kycViewModel.customerEkyc(token, request, "",
                                "remittance/v2/aft/register/customer-kyc")
                        } else {
                            fragment.kycViewModel.customerEkyc(token, request, "", "dmt/v1/customer-ekyc")
                        }
                    }
                    // This is reached only when the dispatch above returned without throwing. It
                    // stops the scan button's animation and restores its thumb icon.
                    fragment.fingerScanBttn.clearAnimation()
                    fragment.fingerScanBttn.setImageResource(R.drawable.ic_thumb_scan)
                    fragment.fingerScanBttn.findViewById<View>(R.id.iv_finger_print_Dmt).visibility = View.VISIBLE
                } catch (e: Exception) {
                    // Any exception in the try, including !! failures and view model errors,
                    // closes the dialog and shows a generic toast. The button reset above is then
                    // skipped.
                    DialogUtil.dismissLoadingDialog()
                    AppUtil.showToast(fragment.context, "Something went wrong!!")
                }
            }
            // Kinds 7 and 8 pass the helper instance from b to ACPLHelper's functions. The
            // nullable casts let c and d_3 be null here, without failing.
            7 -> ACPLHelper.makePayment(b as ACPLHelper, c as Activity?, d_3 as ElraLioCallBack?)
            8 -> ACPLHelper.storeResult(b as ACPLHelper, c as Data?, d_3 as ElraLioCallBack?)
        }
    }
}
