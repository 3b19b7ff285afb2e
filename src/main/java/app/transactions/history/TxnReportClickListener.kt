package app.transactions.history

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.bootstrap.MerchantApplication
import com.pridelor.merchant.R
import com.pridelor.merchant.ui.report.ui.TxnReportDetailsActivity
import java.io.File
import java.io.FileOutputStream

/**
 * The clicks of the transaction report details screen, by [kind]: 0 back, 1 to 3 the info, GST
 * amount and GST tooltips, 4 shares the screen as a PNG.
 */
class TxnReportClickListener(private val activity: TxnReportDetailsActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.showPopup(activity.getString(R.string.txn_popup_info), view as TextView, 4)
            2 -> activity.showPopup(activity.getString(R.string.txn_popup_gst_amount_info), view as TextView, 4)
            3 -> activity.showPopup(activity.getString(R.string.txn_popup_gst_info), view as TextView, 4)
            4 -> {
                // Saved under the cache path that the FileProvider shares, as the report list does.
                val cachePath = File(activity.cacheDir, "txnReport")
                cachePath.mkdirs()
                val file = File(cachePath, "txnReport.png")
                FileOutputStream(file).use {
                    activity.captureReportBitmap(activity).compress(Bitmap.CompressFormat.PNG, 0, it)
                }
                val uri = FileProvider.getUriForFile(activity, "${MerchantApplication.defaultText}.provider", file)
                val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
            }
        }
    }
}
