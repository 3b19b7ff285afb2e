/*
 * Applies staff-screen results from three streams to the fragment, chosen by kind. Kind 0 toasts a
 * success message and refetches the list. Kind 1 stores the staff configuration, updates labels
 * and shared values, and redraws. Any other kind replaces the member list and redraws. Every kind
 * dismisses progress first.
 */
package app.staff.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import com.pridelor.merchant.feature.staff.model.StaffConfigResponsesDTO
import com.pridelor.merchant.feature.staff.model.StaffInfoModel
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.pridelor.merchant.feature.staff.model.StaffResponsesDTO
import com.facebook.imagepipeline.cache.j
import java.util.logging.Level
import java.util.logging.Logger

class StaffListObserver(
    val fragment: StaffFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val message = value as String?
                fragment.dismissProgress()
                // A null message ends here, so no refetch is started.
                if (message != null) {
                    fragment.context?.let { ctx -> Toast.makeText(ctx, message, Toast.LENGTH_LONG).show() }
                    fragment.fetchStaffList()
                }
            }
            1 -> {
                val configResponsesDTO = value as StaffConfigResponsesDTO?
                fragment.dismissProgress()
                // A null response yields an empty list. The list is stored before the try, so it
                // is kept even if a later step fails.
                val arrayList: ArrayList<StaffInfoModel> = configResponsesDTO?.staffInfoModelList ?: ArrayList()
                fragment.staffInfoModelList = arrayList
                val maxStaffCount = configResponsesDTO?.maxStaffCount
                val consentText = configResponsesDTO?.consentText
                val headerText = configResponsesDTO?.headerText
                val buttonLabel = configResponsesDTO?.buttonLabel

                try {
                    if (!buttonLabel.isNullOrEmpty()) {
                        fragment.binding!!.tertiaryText.text = buttonLabel
                    }

                    // A count of "10" stores 10, but a non-numeric count such as "ten" makes
                    // parseInt throw. The catch then skips the consent, caption and refresh steps.
                    if (!maxStaffCount.isNullOrEmpty()) {
                        j.e = Integer.parseInt(maxStaffCount)
                    }
                    if (!consentText.isNullOrEmpty()) {
                        j.f = consentText
                    }
                    (fragment.binding!!.captionText as android.widget.TextView).text = headerText

                    fragment.refreshStaffList()
                } catch (exception: Exception) {
                    Logger.getLogger(StaffFragment::class.java.simpleName)
                        .log(Level.SEVERE, exception.toString(), exception)
                    com.google.android.play.core.appupdate.EventAndErrorLog.c(
                        StaffFragment::class.java.simpleName,
                        "handleConfigResponse",
                        exception.toString()
                    )
                }
            }
            else -> {
                val mDTO = value as StaffResponsesDTO?
                fragment.dismissProgress()
                // A null response empties the member list before the redraw.
                val arrayList: ArrayList<StaffMemberModel> = mDTO?.staffMemberList ?: ArrayList()
                fragment.staffMemberModelList = arrayList
                fragment.refreshStaffList()
            }
        }
    }
}
