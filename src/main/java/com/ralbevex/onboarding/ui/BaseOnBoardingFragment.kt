/*
 * Base fragment for onboarding screens that keeps onboarding state in a companion object shared by
 * every instance and subclass. On creation it works out whether the user is a merchant and
 * registers that with the app instance. Dismissing a popup navigates back.
 */
package com.ralbevex.onboarding.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.popup.PopupDismissListener
import app.popup.ServiceDownDialog
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.data.Requester
import com.ralbevex.onboarding.data.RequesterBioMetric
import com.ralbevex.onboarding.utils.AppUtils

open class BaseOnBoardingFragment : Fragment(), PopupDismissListener {
    /**
     * These values outlive any one fragment, so a value set on one screen is read on later screens
     * until it is overwritten or the process ends.
     */
    companion object {
        var isMandateReOpenConsent: Boolean = false
        var isMandateDisabilityConsent: Boolean = false
        var isNewShopPhotoEnabled: Boolean = false
        var isShopPhotoRequired: Boolean = false
        var mPanDetailSubmitted: Boolean = false
        var mPanDetailSubmittedAttempt: Boolean = false
        var mUdmDetailSubmitted: Boolean = false
        var mIsMerchant: Boolean? = null
        /**
         * These references are fixed, but any screen can still change the objects' contents.
         */
        val mRequester: Requester = Requester()
        val mRequesterBioMetric: RequesterBioMetric = RequesterBioMetric()
        var merchantNumber: String? = ""
        var mDeviceId = ""
        var mAppVersion = ""
        var mLongitude = "0.0"
        var mLatitude = "0.0"
        var exitOnBoarding: Boolean? = false
        var thresholdSubcategory = 3
        var thresholdShopName = 3
        var mVerToken: String? = ""
        var timeOutUseCase: String? = ""
        var mGstEyeAction = false
        var mValidatedUdmNumber: String? = null
        var mSessionTime: Long? = 0
        var mSessionToken: String? = ""
        var mSessionTimeoutMessage: String? = ""
        var mSessionTimeLeft = 5

        //Biometrics
        var mBiometricType: String? = ""
        var mAuthToken: String? = ""

        //Payment Details
        var mExistingAccountNo: String? = ""
        var mExistingAccountType: String? = ""
        var mMsisdn: String? = ""
        var mExistingIFSC: String? = ""

        var mGSTVerified = false
        var mValidatedGSTNumber: String = ""
        var mValidatedShopName: String = ""
        var mShopAddress: String = ""
        var mShopPinCode: String = ""
        var mMode: String = ""

        var mAadhaarDocModeListDto = listOf<String>()
    }

    var servicePageDialog: ServiceDownDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isMerchant = OnBoardingActivity.mIsMerchant
        // A value from OnBoardingActivity wins. Otherwise the app name decides: "Merchant" gives
        // true and any other name gives false, so the result is never null.
        mIsMerchant = isMerchant ?: (AppUtils.getAppName(requireContext()) == "Merchant")
        // Because of the assignment above, this branch runs on every onCreate.
        if (mIsMerchant != null) {
            OnBoardingApp.getInstance()?.setUserType(mIsMerchant!!)
        }
    }

    /**
     * To Dismiss Popup
     */
    override fun popupOnDismiss() {
        // Does nothing while the fragment has no attached activity.
        activity?.onBackPressed()
    }

    /**
     * By default API errors are not shown, and subclasses override this to show the dialog.
     */
    open fun showServicePageApiErrorDialog(errorTitle: String, errorDes: String, title: String, finishFlag: Boolean) {
        // No-op by default.
    }
}
