/*
 * Receives LiveData values for EnterImeiFragment and interprets them by callbackType. With type 0
 * it reads the value as the IMEI submission result and opens DeviceDetailsFragment with the data
 * it needs. Any other type treats the value as an optional ErrorDto and shows a dialog. Progress
 * is dismissed in both paths before anything else happens.
 */
package app.soundbox.enquiry

import android.os.Bundle
import androidx.lifecycle.Observer

import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.activation.models.SubmitImeiResponseDto
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity

import app.util4.DialogUtils2

/**
 * Observer for EnterImeiFragment responses: callbackType 0 handles a submitted IMEI,
 * any other value handles an error response.
 */
class ResponseObserver(
    private val fragment: EnterImeiFragment,
    private val callbackType: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (callbackType) {
            0 -> {
                // Throws ClassCastException if the LiveData ever emits another type or null.
                val data = value as SubmitImeiResponseDto

                fragment.dismissProgress()

                val bundle = Bundle().apply {
                    putString("simNumber", data.simNumber)
                    putString("vendorId", data.vendorId)
                    // The IMEI comes from the fragment's input field rather than the response, so
                    // the fragment's view must still exist when this runs.
                    putString("deviceImei", fragment.binding!!.pinInput.text.toString())
                }

                (fragment.activity as SoundBoxActivationActivity).loadFragment(
                    bundle, DeviceDetailsFragment(),
                    DeviceDetailsFragment::class.java.simpleName,
                    true
                )
            }

            else -> {
                // A null value is allowed; in that case only the progress is dismissed and no
                // dialog appears.
                val errorDto = value as ErrorDto?
                fragment.dismissProgress()

                when {
                    // Error code 999998 shows the session-expired dialog with the flag set to
                    // true. Any other error shows its own message with the flag false, and only
                    // when that message is non-null.
                    errorDto?.errorCode == 999998 -> {
                        val activity = fragment.requireActivity()
                        val message = fragment.getString(R.string.msg_session_expire)
                        DialogUtils2.showTitledDialog(
                            activity, message,
                            fragment.getString(R.string.label_hey), true, fragment
                        )
                    }
                    errorDto != null -> {
                        errorDto.message?.let {
                            DialogUtils2.showTitledDialog(
                                fragment.requireContext(), it,
                                fragment.getString(R.string.error), false, fragment
                            )
                        }
                    }
                }
            }
        }

    }
}
