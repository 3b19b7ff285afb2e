package app.media

import android.widget.Toast
import androidx.lifecycle.Observer
import app.util4.DialogUtils2
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.feature.qrcode.ui.GarroRoActivity
import com.ralbevex.onboarding.data.MetaAndData

/**
 * Observer of the link-QR answer; [mode] 0 watches the answer, any other its failure. A linked QR
 * shows the server's message, and acknowledging it closes the screen; a refused one or a failure
 * shows the message and scanning resumes.
 */
class GarroRoResultObserver(private val activity: GarroRoActivity, private val mode: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val response = value as MetaAndData<*>?
                if (response != null && response.isSuccessful()) {
                    DialogUtils2.createSuccessDialog(activity, response.meta?.description ?: "", activity)
                } else {
                    showAndResume(response?.meta?.description)
                }
            }
            else -> {
                val error = value as Throwable
                showAndResume((error as? HttpNetworkException)?.errorMessage ?: error.message)
            }
        }
    }

    private fun showAndResume(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
        activity.scannerView?.resumeCameraPreview(activity)
    }
}
