/*
 * Passes LiveData values from DeviceDetailsFragment on to a screen change, a dialog or nothing,
 * with the branch fixed by the type number given at construction. Each value first dismisses the
 * fragment's progress indicator, so even a null value ends the loading state.
 */
package app.soundbox.enquiry

import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.activation.models.LinkDeviceResponseDto
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity
import app.util4.DialogUtils2

/**
 * Observes the device details fragment's link-device data and updates the UI.
 *
 * - Type 0: on a link-device response, opens the activation result screen.
 * - Other types: shows the session-expired dialog or the error message.
 */
internal class

ActivationObserver(
    private val fragment: DeviceDetailsFragment, private val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // The cast expects this observer to be attached to LiveData carrying
                // LinkDeviceResponseDto. Any other value type throws ClassCastException, while
                // null passes and skips navigation.
                val responseData = (t as LinkDeviceResponseDto?)
                fragment.dismissProgress()
                // Navigation needs the host activity to be SoundBoxActivationActivity, or the cast
                // throws.
                responseData?.let {
                    (fragment.activity as SoundBoxActivationActivity).loadFragment(
                        null,
                        SoundBoxResultFragment(),
                        SoundBoxResultFactory.javaClass.simpleName,
                        true
                    )
                }
            }

            else -> {
                val responseData = t as ErrorDto?
                fragment.dismissProgress()
                // A null ErrorDto gives a null code, which falls to the else branch. That branch
                // then shows nothing, because the message is null too.
                when (responseData?.errorCode) {
                    999998 -> DialogUtils2.showTitledDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.msg_session_expire),
                        fragment.getString(R.string.label_hey),
                        true,
                        fragment
                    )

                    else -> {
                        responseData?.message?.let {
                            DialogUtils2.showTitledDialog(
                                fragment.requireContext(),
                                it,
                                fragment.getString(R.string.error),
                                false,
                                fragment
                            )
                        }
                    }

                }
            }
        }



    }

}
