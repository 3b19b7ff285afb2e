/*
 * Handles the profile-edit response. On success with a GST shop name, it shows a dialog whose two
 * buttons are ProfileDialogClickListener variants 0 and 1. On success without a name, it schedules
 * a delayed enquiry fetch. On failure, it builds a message from the error list or the meta
 * description, logs it, and shows a titled dialog. Success returns early and leaves the progress
 * indicator up; a null response or a failure hides it at the end.
 */
package profile.listeners

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.viewprofile.model.EditProfileResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.ralbevex.onboarding.utils.DialogUtils
import app.util4.DialogUtils2

class ProfileUpdateObserver(private val activity: ViewProfileActivity) :
    Observer<MetaAndData<EditProfileResponseDto?>?> {
    override fun onChanged(response: MetaAndData<EditProfileResponseDto?>?) {
        // This starts empty so that the fallback text below applies when there is neither an error
        // list nor a meta description.
        var errorDescription = ""
        var title = activity.getString(R.string.error_dialog_title)
        if (response != null) {
            if (response.isSuccessful()) {
                if (!TextUtils.isEmpty(response.data?.shopName)) {
                    val msg =
                        "Shop name received from GST is \"" + response.data?.shopName + "\". Updating shop name with the name received after GST validation."
                    DialogUtils.okButtonThemeDialog(msg, activity.getString(R.string.success), activity,
                        ProfileDialogClickListener(activity, 0),
                        ProfileDialogClickListener(activity, 1))
                } else {
                    // Handler() with no Looper binds to the calling thread's looper; the delay is
                    // in milliseconds, so an enquiryDelaySeconds of 3 gives 3000 ms.
                    Handler().postDelayed(
                        EnquiryRunnable(
                            activity,
                            0
                        ), (activity.enquiryDelaySeconds * 1000).toLong()
                    )
                }
                // Returning here skips hideProgress, so the indicator stays visible while the
                // dialog or the delayed fetch is pending.
                return
            } else {
                val desc: String?
                var errorList: String? = null
                val errors = response.errors
                if (errors != null && errors.size > 0) {
                    // The size check matters because reduce throws on an empty list; descriptions
                    // "A" and "B" are joined as "A\nB".
                    errorList = errors.map { it.description }
                        .reduce { joined, description -> joined + '\n' + description }
                }
                val code = response.meta?.code
                if (code != null && (code == "1643" ||
                            code == "1037" || code == "1010" ||
                            activity.isHandledErrorCode(code))
                ) {
                    // Without an error list the generic title is shown
                    if (errorList == null) {
                        title = "hey!"
                    }
                    // The error list takes priority over the meta description. With no errors and
                    // a null description, the empty start value remains and becomes "Something
                    // went wrong !!".
                    desc = errorList ?: response.meta?.description
                    errorDescription = desc ?: errorDescription
                    if (errorDescription.isEmpty()) {
                        errorDescription = "Something went wrong !!"
                    }
                } else {
                    if (errorList == null) {
                        title = "hey!"
                    }
                    desc = errorList ?: response.meta?.description
                    errorDescription = desc ?: errorDescription
                    if (errorDescription.isEmpty()) {
                        errorDescription = "Something went wrong !!"
                    }
                }
                // The error is tracked before the dialog is shown, using the same text the user
                // sees.
                activity.trackError(errorDescription, activity.getString(R.string.profile))
                DialogUtils2.showTitledDialog(activity, errorDescription, title, false, activity)
            }
        }
        // This is reached for a null response and for every failure.
        activity.hideProgress()
    }
}
