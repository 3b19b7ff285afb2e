package pension

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.fragments.ApyFundTransferResult
import com.zalmevex.apblib.util.AppUtil
import java.io.File

/**
 * Writes a downloaded receipt, Base64 bytes of the given file type, to the customer's receipt file
 * off the main thread, then keeps its path on the result screen and opens it.
 */
class ReceiptDownloadTask(private val fragment: ApyFundTransferResult, private val context: Context?) {

    fun execute(receiptBytes: String?, receiptType: String?) {
        Thread {
            val path = try {
                AppUtil.getReceiptFilePath(fragment.customerMsisdn, receiptType ?: "PDF")
                    .also { File(it).writeBytes(Base64.decode(receiptBytes, Base64.DEFAULT)) }
            } catch (e: Exception) {
                return@Thread
            }
            Handler(Looper.getMainLooper()).post {
                fragment.receiptPath = path
                AppUtil.openFile(context ?: ApblApplication.appContext, File(path), AppUtil.PDF_MIME_TYPE)
            }
        }.start()
    }
}
