package app.media

import androidx.lifecycle.Observer
import app.util4.DialogUtils2
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.feature.qrcode.model.MerchantQRCodeResponseDto
import com.pridelor.merchant.feature.qrcode.ui.ShowAllQRCodeActivity
import com.ralbevex.onboarding.data.MetaAndData

/**
 * Observer of the all-QR screen; [mode] tells which LiveData it watches: 0 the VPA update answer,
 * 1 its failure, 2 the merchant's VPA list, any other the list's error.
 */
class ShowAllQrObserver(private val activity: ShowAllQRCodeActivity, private val mode: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            // The update's message is shown; acknowledging it closes the screen, so the list is
            // fetched afresh, behind the MPIN, the next time.
            0 -> {
                activity.dismissProgress()
                val response = value as MetaAndData<*>?
                DialogUtils2.createSuccessDialog(activity, response?.meta?.description ?: "", activity)
            }
            1 -> {
                activity.dismissProgress()
                val error = value as Throwable
                val message = (error as? HttpNetworkException)?.errorMessage ?: error.message ?: ""
                DialogUtils2.createSuccessDialog(activity, message, activity)
            }
            2 -> {
                activity.dismissProgress()
                val response = value as MerchantQRCodeResponseDto? ?: return
                activity.merchantId = response.merchantId
                activity.qrCodeList.clear()
                response.vpas?.let { activity.qrCodeList.addAll(it) }
                activity.qrListAdapter.notifyDataSetChanged()
            }
            else -> ShowAllQRCodeActivity.handleError(activity, value as ErrorDto)
        }
    }
}
