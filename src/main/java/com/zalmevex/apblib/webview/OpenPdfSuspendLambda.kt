package com.zalmevex.apblib.webview

import android.widget.Toast
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the progress dialog and opens the PDF at [pdfPath] in [fragment],
 * or shows an error toast when no path is available.
 */
class OpenPdfSuspendLambda(
    private val fragment: CommonWebViewFragment,
    private val pdfPath: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogUtil.dismissProgress()
        if (pdfPath == null || pdfPath.length <= 0) {
            Toast.makeText(fragment.context, ResourceUtils.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        } else {
            fragment.openPDFFile(pdfPath)
        }
    }
}
