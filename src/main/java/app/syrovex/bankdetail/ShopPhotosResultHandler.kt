/*
 * Handles events for the shop photos fragment by the mode fixed at construction. Mode 1 takes a
 * captured photo, converts it and shows it in the slot named by its image type. All other modes
 * expect a Resource and pass it to invoke2. There, mode 0 handles an upload result, storing the
 * returned file request id and revealing the next button. The remaining modes handle the submit
 * result, deleting temporary images and navigating to the shop details screen on success. Failures
 * show a dialog, and submit failures are also logged to analytics.
 */
package app.syrovex.bankdetail

import android.graphics.Bitmap
import progress.hideProgress
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.taldavik.ShopPhotoEvent
import app.taldavik.ShopPhotoResult
import analytics.AppHelpers
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.FileResponseDTO
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import app.util.ErrorDialogHelper
import kotlinx.coroutines.launch
import text.StringHelpers

// mode 0: photo upload result, 1: captured photo, any other mode: result of submitting the photos.
class ShopPhotosResultHandler(
    private val fragment: SyroVexShopPhotosFragment,
    private val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * Reached only for modes other than 1, so the else branch covers every mode except 0 and 1.
     */
    private fun invoke2(value: Resource<MetaAndData<*>>) {
        when (mode) {
            0 -> {
                if (value.data != null) {
                    val uploadResponse = (value.data as MetaAndData<*>)
                    // The loader is dismissed here when data is present; a mode 0 error without
                    // data is handled in the else branch below, and loading leaves it showing.
                    ProgressLoader.dismissLoadingDialog()
                    // On success the upload button is hidden and btnNext is shown, so the next
                    // step is offered once an upload succeeds.
                    if (uploadResponse.isSuccessful()) {
                        (fragment.binding!!.btnUpload as Button).visibility = View.GONE
                        // A null payload stores null.
                        fragment.fileRequestId =
                            (uploadResponse.data as FileResponseDTO?)?.fileRequestId
                        fragment.binding!!.btnNext.visibility = View.VISIBLE
                        // The server's description, when present, is shown as a long toast.
                        uploadResponse.meta?.let { meta ->
                            meta.description?.let { message ->
                                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG)
                                    .show()
                                Unit
                            }
                        }
                    } else {
                        uploadResponse.meta?.code
                        // reduceOrNull gives null for a null or empty errors list, so errorMessage
                        // is null in both cases. With a single error it returns that description
                        // without calling StringHelpers.k.
                        val errorMessage =
                            uploadResponse.errors?.map { it.description }
                                ?.reduceOrNull { acc, s -> androidx.compose.foundation.shape.StringHelpers.k(acc, '\n', s) }
                        // A missing description becomes an empty string.
                        val metaMessage = uploadResponse.meta?.description ?: ""
                        // No dialog is shown once the fragment is detached.
                        if (fragment.context != null) {
                            errorMessage?.let {
                                DialogUtils.customGenericDialog(fragment.requireContext(), it, metaMessage)
                                Unit
                            }
                            // With no error descriptions, the meta description becomes the
                            // dialog's message and may be empty.
                            if (errorMessage == null) {
                                DialogUtils.customGenericDialog(fragment.requireContext(), metaMessage, "")
                            }
                        }
                    }
                } else if (value.message != null) {
                    // The message text is not examined here. Any upload failure without data shows
                    // the generic connection dialog.
                    ProgressLoader.dismissLoadingDialog()
                    DialogUtils.customGenericDialog(
                        fragment.requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        ""
                    )
                }
            }
            else -> {

                // Progress is hidden in the data branch and again in the message branch. A
                // Resource with neither leaves it showing.
                if (value.data != null) {
                    fragment.hideProgress()
                    if (value.data!!.isSuccessful()) {
                        value.data!!.meta?.let { meta ->
                            meta.description?.let { message ->
                                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG)
                                    .show()
                                Unit
                            }
                        }
                        // The deletion runs as a coroutine tied to the fragment's lifecycle.
                        // Navigation below does not wait for it, and it is cancelled if the
                        // fragment is destroyed first.
                        fragment.lifecycleScope.launch(block = DeleteTempImagesLambda(fragment))
                        val eventName = StringHelpers.build(
                            StringBuilder("Click_"), SyroVexBaseFragment.flowName,
                            "_Syrovex_FrgSPhoto_Next_Btn", "eventType"
                        )
                        val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                        val eventKey = androidx.compose.foundation.shape.StringHelpers.o(" ", eventName, "_")
                        // A version_name entry is added to the bundle before logging. This success
                        // path logs through AppHelpers.logFirebaseEvent, while the failure paths
                        // below call FirebaseAnalytics directly with a bundle and key built the
                        // same way.
                        bundle.putString("version_name", "25.9.36")
                        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventKey, bundle)
                        // Navigation happens last, after the toast, the cleanup launch and the
                        // analytics event.
                        fragment.navController.navigate(R.id.action_syroVexShopPhotosFragment_to_syroVexShopDetailsFragment)
                    } else {
                        val eventName = StringHelpers.build(
                            StringBuilder("View_"), SyroVexBaseFragment.flowName,
                            "_Syrovex_FrgSPhoto_UpldIssue_Dlg", "eventType"
                        )
                        val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                        val eventKey = androidx.compose.foundation.shape.StringHelpers.o(" ", eventName, "_")
                        bundle.putString("version_name", "25.9.36")
                        // Data that reports failure is logged before the error dialog lists its
                        // errors.
                        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                            .logEvent(eventKey, bundle)
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            value.data!!.errors,
                            value.data!!.meta?.description ?: ""
                        )
                    }
                }
                // Checked independently of the data branch, so both can run for one Resource.
                if (value.message != null) {
                    val eventName = StringHelpers.build(
                        StringBuilder("View_"), SyroVexBaseFragment.flowName,
                        "_Syrovex_FrgSPhoto_UpldIssue_Dlg", "eventType"
                    )
                    val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                    val eventKey = androidx.compose.foundation.shape.StringHelpers.o(" ", eventName, "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventKey, bundle)
                    fragment.hideProgress()
                    val errorMessage = value.message
                    // A non-JSON message falls back to the generic connection dialog. For a JSON
                    // message, the result of SharedHelpers.g is cast to a non-null MetaAndData and
                    // its errors are shown.
                    if (AppUtils.isJSONValid(errorMessage)) {
                        val errorResponse =
                            app.collections.unsigned.SharedHelpers.g(errorMessage, MetaAndData::class.java) as MetaAndData<*>
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            errorResponse.errors,
                            errorResponse.meta?.description ?: ""
                        )
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            ""
                        )
                    }
                }
            }
        }
    }

    /**
     * The unchecked cast is in the else branch, because a Resource's type argument cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            1 -> {
                // Mode 1 events must be a ShopPhotoResult, or this throws ClassCastException. Only
                // the ShopPhotoEvent subtype is handled; any other result is ignored.
                val shopPhotoResult = value as ShopPhotoResult
                if (shopPhotoResult is ShopPhotoEvent) {
                    // Scaling to the bitmap's own width and height with filtering off keeps its
                    // size. The copy is a mutable RGB_565 bitmap with no alpha, at two bytes per
                    // pixel. A 1000 by 800 photo then takes 1,600,000 bytes instead of 3,200,000
                    // as ARGB_8888.
                    val processedBitmap =
                        Bitmap.createScaledBitmap(
                            shopPhotoResult.bitmap,
                            shopPhotoResult.bitmap.width,
                            shopPhotoResult.bitmap.height,
                            false
                        ).copy(Bitmap.Config.RGB_565, true)

                    // Image types other than front, inside and qr are dropped without showing
                    // anything.
                    when (shopPhotoResult.imageType) {
                        "front" -> fragment.showOutsidePhoto(processedBitmap)
                        "inside" -> fragment.showInsidePhoto(processedBitmap)
                        "qr" -> {
                            fragment.showQrPhoto(processedBitmap)

                        }
                    }
                }
            }
            else -> invoke2(value as Resource<MetaAndData<*>>)
        }
    }
}
