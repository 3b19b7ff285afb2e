/*
 * ResultCallback turns one result value into screen-specific work. invoke(Any?) switches on kind
 * and either handles the result inline or casts it and forwards it to one of the typed methods:
 * invoke(String?), onResult, onError or onStateChanged. Each of these switches on kind again.
 * Every branch casts target to the screen type that kind expects, so a kind paired with the wrong
 * target fails with ClassCastException. The class holds no state of its own beyond the two
 * constructor fields and writes only into the target's fields and views; most paths return Unit,
 * while kind 24 returns a Boolean.
 */
package app.debitcard.ui2

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.airbnb.lottie.FieldOrderComparator
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.RecordData
import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment
import com.garnerex.aeps.feature.elralio.view.activitylog.MAtmActivityLogFragment
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity
import com.garnerex.aeps.feature.elralio.view.twofactor.MAtmTwoFactorAuthFragment
import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.garnerex.retailer.feature.myearnings.CommissionHistoryPagerActivity
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.MerchantEnquiryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.home.model.CommonData
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.feature.notification.ui.NotificationSettingsActivity
import com.pridelor.merchant.feature.qrcode.ui.EnquireLinkActivity
import com.google.android.material.snackbar.Snackbar
import api.BaseApiException
import app.errors.MessageException
import api.SuccessResult
import app.prefs.PrefsHelper
import app.dispatch.DispatchTask
import app.clicks.ClickHandler
import crypto.CryptoUtils
import analytics.AppHelpers
import app.home2.AllServicesViewHolder
import app.home2.HomeSectionViewHolder
import app.dialog.DialogClickListener
import app.jalronex.AccountAdapter
import app.jalronex.ConfirmAccountFragment
import app.jalronex.JalroNexAddAccountFragment
import app.jalronex.BankSearchFragment
import app.media.ShowQrFragment
import app.beneficiary2.IfscFragment
import onboarding.AadhaarFragment
import app.login.otp.VerifyOtpFragment
import app.torrarex.TorraRexFragment
import app.earnings.CommissionHistoryFragment
import app.employer.profile.SelvaVioFragment
import app.earnings.HelpAndSupportFragment
import app.util4.DialogUtils2
import biometric.device.BiometricDeviceController
import device.model.DeviceModel

// One callback type shared by many screens; `kind` selects the behaviour and `target` is the owning screen.
class ResultCallback(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds with no branch here (for example 1, 15, 21 or anything above 28) reach the final else
     * and are treated as a generated QR bitmap for a ShowQrFragment target, so a new kind must get
     * its own branch before the else.
     */
    override fun invoke(result: Any?): Any? {
        when (kind) {
            // Kinds 2, 5, 6 and 9 share onResult; kinds 2, 5 and 6 have their own branches there,
            // and kind 9 falls through to onResult's else branch.
            2 -> {
                onResult(result as MAtmResult<*>?)
            }
            // Kinds 3, 10, 11, 12, 13, 18 and 20 forward a nullable String to the String overload,
            // which switches on kind again.
            3 -> {
                invoke(result as String?)
            }
            4 -> {
                // The cast is non-null, so a null result fails here before any dialog appears. The
                // request id is stored on the fragment first and then read back from it as the
                // argument of the print-receipt request.
                val it = result as RecordData
                (target as MAtmActivityLogFragment).showProgressDialog()
                (target as MAtmActivityLogFragment).viewReceiptRequestId = it.requestId
                (target as MAtmActivityLogFragment).mAtmPrinterViewModel.getPrintReceiptData( (target as MAtmActivityLogFragment).viewReceiptRequestId )
            }
            // Handled by onResult's printer branch, which stores receipt bytes or closes the
            // activity.
            5 -> {
                onResult(result as MAtmResult<*>?)
            }
            // Handled by onResult's two-factor branch.
            6 -> {
                onResult(result as MAtmResult<*>?)
            }
            7 -> {
                // Kinds 7 and 8 carry a BaseApiException state and are handled in onStateChanged.
                onStateChanged(result as BaseApiException?)
            }
            // onStateChanged has a branch only for kind 7, so for kind 8 the call returns without
            // visible effect.
            8 -> {
                onStateChanged(result as BaseApiException?)
            }
            // Goes to onResult's else branch, which updates a BankSearchFragment and triggers its
            // bank fetch.
            9 -> {
                onResult(result as MAtmResult<*>?)
            }

            10 -> {
                invoke(result as String?)
            }

            11 -> {
                invoke(result as String?)
            }
            12 -> {
                invoke(result as String?)
            }

            13 -> {
                invoke(result as String?)
            }

            // The result is ignored; the value only signals that the view-all action happened.
            14 -> {
                (target as AllServicesViewHolder).homeViewAllClickListener.onViewAllClicked()
            }

            // Like kind 14, this branch ignores the result and only notifies the holder's
            // listener.
            16 -> {
                (target as HomeSectionViewHolder).homeViewAllClickListener.handleDeeplink()
            }

            17 -> {
                // The position may be null; it is passed on unchanged.
                val position = result as Int?
                val pagetransform = Handler(Looper.getMainLooper())
                // Posting to the main looper runs the DispatchTask of kind 28 on the main thread
                // after the current call returns, not inline, even if this callback was invoked
                // from another thread.
                pagetransform.post(DispatchTask(28, position, target as CommissionHistoryPagerActivity))
            }

            18->{
                invoke(
                    result as String?
                )
            }

            19 -> {
                // The argument's type is no longer part of the build, so any non-null value fails the cast
                if (result != null) {
                    throw ClassCastException()
                }
                (target as (Any?, Any?) -> Any?).invoke(null, 0)
            }

            20->{
                invoke(result as String?)
            }
            22 -> {
                // The progress dialog is dismissed before either dialog is shown, whether or not a
                // response arrived.
                val response = result as APBCommonRestResponse<*>?
                DialogUtil.disMissProgress()
                // A non-null response shows its own error message. The button reads "proceed" when
                // code equals either of the two listed codes and "OK" otherwise. The ClickHandler
                // of kind 6 receives the response so the button's action can use it.
                if (response != null) {
                    AppUtil.showConfirmDialog(
                        (target as AadhaarFragment).requireActivity(),
                        response.errorMessage,
                        (target as AadhaarFragment).getString(
                            if (response.code == "APBR017" || response.code == "APBR020") R.string.btn_proceed else R.string.btn_ok
                        ),
                        ClickHandler(6, target as AadhaarFragment, response)
                    )
                } else {
                    // With no response, a default error message is shown with an OK button and no
                    // click handler, so tapping it only closes the dialog.
                    AppUtil.showConfirmDialog(
                        (target as AadhaarFragment).requireActivity(),
                        (target as AadhaarFragment).getString(R.string.message_default_error),
                        (target as AadhaarFragment).getString(R.string.btn_ok), null
                    )
                }
            }
            23 -> {
                // The argument's type is no longer part of the build, so any non-null value fails the cast
                if (result != null) {
                    throw ClassCastException()
                }
                // Only reached when result is null, and then its only effect is to dismiss the
                // progress dialog.
                DialogUtil.disMissProgress()
            }
            24 -> {
                // The cast is non-null, so a null item fails instead of being filtered.
                val commonData: CommonData = result as CommonData
                var marchantVariant = (target as HomeFragment).merchantVariant
                // Returns true only when type contains "Non Prime" ignoring case and variant is
                // null or differs from the fragment's merchantVariant. Example: type "non prime
                // plan", variant "A", merchantVariant "B" gives true; the same item with
                // merchantVariant "A" gives false; a null type gives false.
                return !(commonData.variant != null && commonData.variant == marchantVariant || commonData.type?.contains("Non Prime", true) != true)
            }
            25->{
                // Kinds 25, 26 and 27 share onError, where only 26 has its own branch; 25 and 27
                // both take the else branch.
                onError(result as ErrorDto)
            }
            26->{
                onError(result as ErrorDto)
            }
            27->{
                onError(result as ErrorDto)
            }
            28 ->{
                // The cast accepts null, and a null result skips the whole block.
                result as MetaAndData<*>?
                result?.let {
                    (it.data as MerchantEnquiryResponseDto?)?.steps?.let {
                        // Steps are handed to the activity only when the list is non-null and
                        // non-empty, so an empty step list leaves the screen unchanged.
                        if (!it.isNullOrEmpty()) {
                            (result.data as MerchantEnquiryResponseDto?)?.steps?.let { steps ->
                                EnquireLinkActivity.populateSteps(target as EnquireLinkActivity, steps)
                            }
                        }

                    }
                }

            }
            0 ->{
                // The error view is hidden before the vendor check, so it is hidden even for a
                // vendor that matches no branch.
                val device: DeviceModel = result as DeviceModel

                (target as DebitAuthenticationFragment).errorView.visibility = View.GONE

                (device.device).let {
                    when (it) {
                        Vendor.SECUGEN -> {
                            DialogUtil.showProgress((target as DebitAuthenticationFragment).requireActivity())
                            // The device data view model is never assigned, so this path always fails
                            throw UninitializedPropertyAccessException(
                                "lateinit property mfetchDeviceDataViewModel has not been initialized"
                            )
                        }
                        // This branch and the four after it run the same three steps: start the
                        // vendor scan with the fragment as the third argument, switch the scan
                        // button to the glow drawable, then start the alpha animation as a visual
                        // cue that scanning began. A change to one is normally needed in all five.
                        Vendor.MANTRA -> {
                            BiometricDeviceController.getInstance()
                                .launchVendorScan(
                                    (target as DebitAuthenticationFragment).requireContext(),
                                    false,
                                    target as DebitAuthenticationFragment,
                                    null
                                )
                            (target as DebitAuthenticationFragment).fingerScanBttn.setImageResource(
                                R.drawable.ic_glow
                            )
                            (target as DebitAuthenticationFragment).fingerScanBttn.startAnimation(
                                AnimationUtils.loadAnimation(
                                    (target as DebitAuthenticationFragment).context,
                                    R.anim.anim_alpha
                                )
                            )
                        }
                        // Same steps as the branch above.
                        Vendor.MORPHO -> {
                            BiometricDeviceController.getInstance()
                                .launchVendorScan(
                                    (target as DebitAuthenticationFragment).requireContext(),
                                    false,
                                    target as DebitAuthenticationFragment,
                                    null
                                )
                            (target as DebitAuthenticationFragment).fingerScanBttn.setImageResource(
                                R.drawable.ic_glow
                            )
                            (target as DebitAuthenticationFragment).fingerScanBttn.startAnimation(
                                AnimationUtils.loadAnimation(
                                    (target as DebitAuthenticationFragment).context,
                                    R.anim.anim_alpha
                                )
                            )
                        }
                        // Same steps as the branch above.
                        Vendor.STARTEK -> {
                            BiometricDeviceController.getInstance()
                                .launchVendorScan(
                                    (target as DebitAuthenticationFragment).requireContext(),
                                    false,
                                    target as DebitAuthenticationFragment,
                                    null
                                )
                            (target as DebitAuthenticationFragment).fingerScanBttn.setImageResource(
                                R.drawable.ic_glow
                            )
                            (target as DebitAuthenticationFragment).fingerScanBttn.startAnimation(
                                AnimationUtils.loadAnimation(
                                    (target as DebitAuthenticationFragment).context,
                                    R.anim.anim_alpha
                                )
                            )
                        }
                        // Same steps as the branch above.
                        Vendor.PRECISION -> {
                            BiometricDeviceController.getInstance()
                                .launchVendorScan(
                                    (target as DebitAuthenticationFragment).requireContext(),
                                    false,
                                    target as DebitAuthenticationFragment,
                                    null
                                )
                            (target as DebitAuthenticationFragment).fingerScanBttn.setImageResource(
                                R.drawable.ic_glow
                            )
                            (target as DebitAuthenticationFragment).fingerScanBttn.startAnimation(
                                AnimationUtils.loadAnimation(
                                    (target as DebitAuthenticationFragment).context,
                                    R.anim.anim_alpha
                                )
                            )
                        }
                        // Same steps as the branch above.
                        Vendor.ARATEK ->{
                            BiometricDeviceController.getInstance()
                                .launchVendorScan(
                                    (target as DebitAuthenticationFragment).requireContext(),
                                    false,
                                    target as DebitAuthenticationFragment,
                                    null
                                )
                            (target as DebitAuthenticationFragment).fingerScanBttn.setImageResource(
                                R.drawable.ic_glow
                            )
                            (target as DebitAuthenticationFragment).fingerScanBttn.startAnimation(
                                AnimationUtils.loadAnimation(
                                    (target as DebitAuthenticationFragment).context,
                                    R.anim.anim_alpha
                                )
                            )
                        }
                        else -> { }
                    }
                }
            }

            else -> {

                // The non-null cast means a null bitmap fails here. The progress dialog is
                // dismissed and the image is set before the code decides which decorations to
                // show.
                result as Bitmap
                (target as ShowQrFragment).dismissProgress()
                (target as ShowQrFragment).binding!!.qrImage.setImageBitmap(result)

                // A null or empty qrString skips the prefix check and drops to the fallback below,
                // which hides the logo and footer.
                if ((target as ShowQrFragment).qrString != null && (target as ShowQrFragment).qrString!!.length > 0) {
                    // This plain prefix is also the preferences default. It stays in use whenever
                    // decryption throws, because the catch below swallows the exception.
                    var upiQrPrefix = "upi://pay?"
                    //Retreving the data from Shared Preferences
                    var encryptedQrPrefix =
                        PrefsHelper.prefs?.getString("qr_upi_enable", "upi://pay?")
                    try {
                        upiQrPrefix = CryptoUtils.decrypt(
                            encryptedQrPrefix,
                            PrefsHelper.secretKey,
                            PrefsHelper.ivSpec
                        )
                    } catch (e: Exception) { }

                    (target as ShowQrFragment).qrString?.let { qrstrin ->
                        upiQrPrefix.let {
                            // Only QR strings that start with the payment prefix get the logo,
                            // footer, VPA and shop name; any other string takes the else branch
                            // and has them hidden.
                            if (qrstrin.startsWith(
                                    it
                                )
                            ) {
                                (target as ShowQrFragment).binding!!.logoImage.visibility =
                                    View.VISIBLE
                                (target as ShowQrFragment).binding!!.footerLayout.visibility =
                                    View.VISIBLE
                                if ((target as ShowQrFragment).tvVpa != null) {
                                    (target as ShowQrFragment).tvVpa?.text =
                                        (target as ShowQrFragment).qrString!!.substring(
                                            (target as ShowQrFragment).qrString!!.indexOf("pa=") + 3,
                                            (target as ShowQrFragment).qrString!!.indexOf("&pn=")
                                        )

                                }
                                // The shop name is cut from the string using two marker strings
                                // read from resources, starting three characters past the start
                                // marker's position.
                                val startShopName =
                                    (target as ShowQrFragment).qrString
                                        ?.indexOf(
                                            (target as ShowQrFragment).resources.getString(R.string.shop_name_sIndex)
                                        )
                                // If qrString were null here, both indices would be null and the
                                // shop name text would be set to null.
                                val endShopName =
                                    (target as ShowQrFragment).qrString
                                        ?.indexOf(
                                            (target as ShowQrFragment).resources.getString(R.string.shop_name_eIndex)
                                        )
                                (target as ShowQrFragment).binding!!.shopNameText.text =
                                    if (startShopName != null && endShopName != null) (target as ShowQrFragment).qrString
                                        ?.substring(
                                            startShopName + 3,
                                            endShopName
                                        )
                                    else null
                                (target as ShowQrFragment).qrBitmap = result
                                // Returning early keeps the fallback lines after this block from
                                // hiding the logo and footer that were just shown.
                                return Unit
                            }
                            else {
                                (target as ShowQrFragment).binding!!.logoImage.visibility = View.GONE
                                (target as ShowQrFragment).binding!!.footerLayout.visibility = View.GONE
                                if ((target as ShowQrFragment).tvVpa != null) {
                                    (target as ShowQrFragment).tvVpa?.text = ""
                                }
                                (target as ShowQrFragment).qrBitmap = result
                                // The non-matching case also returns early. Every path stores the
                                // bitmap in qrBitmap, so it holds the last rendered QR whichever
                                // branch ran.
                                return Unit
                            }
                        }
                    }
                }
                (target as ShowQrFragment).binding!!.logoImage.visibility = View.GONE
                (target as ShowQrFragment).binding!!.footerLayout.visibility = View.GONE
                // Fallback for a null or empty qrString: the decorations are hidden, the VPA is
                // cleared and the bitmap is still stored.
                if ( (target as ShowQrFragment).tvVpa != null) {
                    (target as ShowQrFragment).tvVpa?.text = ""
                }
                (target as ShowQrFragment).qrBitmap = result
            }
        }
        // Every branch except kind 24 ends with Unit.
        return Unit
    }

    /**
     * This overload is chosen only when invoke(Any?) casts the result to String?; each kind here
     * expects a different target type.
     */
    fun invoke(string: String?) {
        when (kind) {
            3 -> {
                // A non-empty string is shown as a toast. A null or empty one means no message,
                // and the fragment instead goes on to check whether set-PIN is enabled.
                if (string != null && string.isNotEmpty()) (target as MAtmHomeFragment).showToastMessage(
                    string
                ) else (target as MAtmHomeFragment).checkIsSetPinEnabled()
            }
            10->{
                // A null string does nothing, and the progress dialog stays up in that case.
                if (string != null) {
                    val fragment = target as SelvaVioFragment
                    DialogUtil.disMissProgress()
                    AppUtil.showAlertDialog(fragment.context, string)
                }
            }
            11->{
                // Unlike kind 12, this dismisses the progress dialog and calls showToast even when
                // the string is null.
                DialogUtil.disMissProgress()
                AppUtil.showToast(string)
            }
            12->{
                // Only a non-null string dismisses the progress dialog and shows the toast.
                if (string != null) {
                    DialogUtil.disMissProgress()
                    AppUtil.showToast(string)
                }
            }
            13 -> {
                // Same handling as kind 10, but for a HelpAndSupportFragment target.
                if (string != null) {
                    val fragment = target as HelpAndSupportFragment
                    DialogUtil.disMissProgress()
                    AppUtil.showAlertDialog(fragment.context, string)
                }
            }
            // The string is written as-is, so null clears the status text while still making it
            // visible and hiding the first overlay.
            18 -> {
                (target as TransactionSummaryActivity).binding.statusText.text = string
                (target as TransactionSummaryActivity).binding.statusText.visibility = View.VISIBLE
                (target as TransactionSummaryActivity).binding.overlayFirst.visibility = View.GONE
            }
            20-> {
                ((target as CommissionHistoryFragment).binding!!.footerBinding as ProgressBar).visibility = View.GONE
                // The error dialog shows the string with an icon and uses a DialogClickListener of
                // kind 10 for its button.
                DialogUtil.showErrorWithIcon(
                    (target as CommissionHistoryFragment).requireActivity(),
                    true,
                    string,
                    DialogClickListener(10)
                )
            }

        }
    }

    fun onResult(result: MAtmResult<*>?) {
        when (kind) {
            2 -> {
                // result is asserted non-null, so a null result throws here. Data that is not a
                // map, or is null, skips the block.
                val map = result!!.data as Map<*, *>?
                map?.let {
                    // The fragment's retailerResponse is set from the bank-details-with-city entry
                    // and becomes null when that key is missing.
                    val response = it["FETCH_BANK_BRANCH_MITRA"] as RetailerResponse?
                    (target as IfscFragment).retailerResponse =
                        it["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                }
            }
            5 -> {
                when (result) {
                    is MAtmResult.Success -> {
                        // On success the progress dialog is dismissed and receiptBytes is set. It
                        // becomes null when the response or its data is null.
                        DialogUtil.disMissProgress()
                        val response = result.data as PrintReceiptResponse?
                        (target as MATMPrinterActivity).receiptBytes = response?.data?.receiptBytes
                    }
                    is MAtmResult.Error -> {
                        // On error the user sees a fixed "receipt not generated" message rather
                        // than the error text, and the printer activity finishes.
                        DialogUtil.disMissProgress()
                        AppUtil.showToast((target as MATMPrinterActivity).getString(R.string.receipt_not_generated))
                        (target as MATMPrinterActivity).finish()
                    }
                    else -> {}
                }
            }
            6 -> {
                // A null result or any other MAtmResult subtype matches neither branch and changes
                // nothing.
                when (result) {
                    is MAtmResult.Success-> {
                        (target as MAtmTwoFactorAuthFragment).bioMetricSuccess(result.data as BioMetricDataRes)
                        ( target as MAtmTwoFactorAuthFragment).cancelProgressDialog()
                    }
                    is MAtmResult.Error -> {
                        ((target as MAtmTwoFactorAuthFragment)as MAtmBaseFragment).cancelProgressDialog()
                        ((target as MAtmTwoFactorAuthFragment) as MAtmBaseFragment).showToastMessage(result.message)
                    }
                    else -> {}
                }
            }
            else -> {
                // Reached by kind 9. A null result or null data skips the update. Otherwise
                // fetchBanks runs after the assignment, so it sees the response just stored.
                val response = result?.data as Map<*, *>?
                response?.let {
                    (target as BankSearchFragment).retailerResponse =
                        it["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                    (target as BankSearchFragment).fetchBanks()
                }
            }

        }

    }

    /**
     * Kinds other than 25 and 26 are handled as the TorraRexFragment error.
     */
    fun onError(error: ErrorDto) {
        // Only kind 26 has its own branch; all other kinds, including 25 and 27, take the
        // TorraRexFragment path.
        when (kind) {
           // The inline error uses message.toString(), which yields "null" for a missing message.
           // The titled dialog is shown only when both the activity and the message are non-null.
           26->{
               (target as NotificationSettingsActivity).showError(error.message.toString(),
                   (target as NotificationSettingsActivity).getString(R.string.notification_settings)
               )
               (target as NotificationSettingsActivity).activity?.let { activity ->
                   error.message?.let { message ->
                       DialogUtils2.showTitledDialog(
                           activity, message, (target as NotificationSettingsActivity).getString(R.string.error),false,(target as NotificationSettingsActivity)
                       )
                   }
               }
            }
            else->{
                // The analytics bundle is built and logged before the progress is dismissed, so
                // the event is recorded even when no dialog can be shown.
                val bundle = AppHelpers.createBundle(
                    "View_prime_benefits_FrgPb_Issue_Dialog", "eventType",
                    "View_prime_benefits_FrgPb_Issue_Dialog", "eventName"
                )
                val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                    "[ -]", "View_prime_benefits_FrgPb_Issue_Dialog", "_"
                )
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                (target as TorraRexFragment).dismissProgress()
                (target as TorraRexFragment).context?.let {
                    error.message?.let { message ->
                        DialogUtils2.showCustomDialog(
                            it,
                            message,
                            (target as TorraRexFragment)
                        )
                    }
                }
            }
        }
    }

    fun onStateChanged(state: BaseApiException?) {
        when(kind){
            // Only SuccessResult and MessageException states are handled; null and every other
            // state do nothing.
            7->{
                when (state) {
                    is SuccessResult -> {
                        // The success payload is read as a nullable String and passed on as the
                        // account status extra.
                        val string: String? = state.data as String?
                        val intent = Intent((target as ConfirmAccountFragment).activity, CommonNavigationActivity::class.java)
                        intent.putExtra("destfrag", FragmentType.ADD_ACCOUNT_STATUS)
                        intent.putExtra("keyAccountInfo", (target as ConfirmAccountFragment).accountInfo)
                        intent.putExtra("keyAccountStatus", string)
                        (target as ConfirmAccountFragment).startActivity(intent)
                        (target as ConfirmAccountFragment).activity?.finish()
                    }
                    is MessageException -> {
                        // A failure is shown as a short snackbar on the fragment's root view, and
                        // the user stays on the same screen.
                        Snackbar.make(
                            (target as ConfirmAccountFragment).binding!!.root,
                            state.message.toString(), Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        }
    }

}
