/*
 * Handles the outcome of submitting a device IMEI. kType 0 treats data as a successful response
 * and any other kType treats it as an error. On success it hides progress, copies the response
 * into the CollectData singleton, then loads CollectDetailsFragment, which reads those values when
 * its view is created.
 */
package app.imei.collect

import collectdata.CollectData
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.CollectSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.ralbevex.onboarding.utils.DialogUtils
import app.log.DialogUtils2

class CollectSubmitImeiCallback(private val fragment: SoundBoxEnterImeiFragment, private val kType: Int) :
    (Any?) -> Unit {

    override fun invoke(data: Any?): Unit {
        when(kType) {
            0 -> {
                // This is a cast, not a check: data of another type throws ClassCastException
                // before progress is hidden.
                data as CollectSubmitImeiResponseDto
                DialogUtils2.hideProgress()
                val collectData = CollectData.getInstance()
                collectData.collectId = data.collectId
                collectData.currentDeviceImei = data.currentDeviceImei
                collectData.merchantName = data.merchantName
                collectData.merchantAddress = data.merchantAddress
                collectData.currentSimNumber = data.currentSimNumber
                collectData.deviceActivationDate = data.deviceActivationDate
                collectData.rentalDue = data.rentalDue
                collectData.collectionReasons = data.collectionReasons
                // The data is already stored when this returns early, so a missing or different
                // host only skips the navigation.
                val activity = fragment.activity as? SoundBoxCollectActivity ?: return
                activity.loadFragment(
                    null,
                    CollectDetailsFragment(),
                    SoundBoxEnterImeiFragment::class.java.simpleName,
                    true
                )
            }
            else -> {
                data as ErrorDto?
                DialogUtils2.hideProgress()
                fragment.context?.run {
                    // No dialog appears if the fragment is detached, or if the error or its
                    // message is null.
                    data?.message?.let { msg ->
                        DialogUtils.apbLibAppCustomGenericDialogWthTitle(
                            this,
                            msg,
                            fragment.getString(R.string.label_hey),
                            fragment
                        )
                    }
                }
            }
        }
    }
}
