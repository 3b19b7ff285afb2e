/*
 * Handles the result of submitting collection details from CollectReasonFragment, choosing a
 * branch by key. Key 0 treats the result as a success DTO: it stores its messages and date on the
 * shared CollectData instance and swaps in SbCollectResultFragment. Any other key treats the
 * result as an ErrorDto and shows its message in a dialog. Both branches hide the progress dialog
 * first.
 */
package app.imei.collect

import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxSubmitCollectDetailsResponseDto
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.ralbevex.onboarding.utils.DialogUtils
import app.log.DialogUtils2
import collectdata.CollectData

class SubmitResultCallback(
    private val collectReasonFragment: CollectReasonFragment,
    private val key: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (key) {
            0 -> {
                // This is an unchecked cast, so a result of any other type throws
                // ClassCastException.
                val response = result as SoundBoxSubmitCollectDetailsResponseDto
                DialogUtils2.hideProgress()
                val collectData = CollectData.holder.getInstance()
                // The values go on the shared CollectData instance rather than into arguments,
                // because loadFragment is given a null bundle.
                collectData.successMessage = response.successMessage
                collectData.successDescription = response.successDescription
                collectData.deviceCollectionDate = response.deviceCollectionDate
                (collectReasonFragment.activity as SoundBoxCollectActivity).loadFragment(null, SbCollectResultFragment(),
                    CollectReasonFragment::class.java.simpleName, false)
            }
            else -> {
                // This is a nullable cast, so a null result skips the dialog but still hides the
                // progress dialog.
                val errorDto = result as ErrorDto?
                DialogUtils2.hideProgress()
                val context = collectReasonFragment.context
                // The context is null when the fragment is detached; no dialog is shown then, nor
                // when the error message is null.
                if (context != null && errorDto != null) {
                    val message = errorDto.message
                    if (message != null) {
                        DialogUtils.apbLibAppCustomGenericDialogWthTitle(context, message,
                            collectReasonFragment.getString(R.string.label_hey), collectReasonFragment)
                    }
                }
            }
        }
    }
}
