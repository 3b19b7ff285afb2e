package com.zalmevex.apblib.webview

import android.util.Base64
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Decodes the Base64 PDF into the external cache and opens it on the main thread.
 * The path passed on is null when writing the file failed.
 */
suspend fun CommonWebViewFragment.savePdfReport(base64Pdf: String) {

    // The progress dialog is not dismissed here.
    DialogUtil.showProgress(activity)
    // The millisecond timestamp keeps names distinct, so earlier reports are not overwritten.
    val name = "APB_${System.currentTimeMillis()}_SOA_CUSTOMER_RETAILER_DOC.pdf"
    val base64 = base64Pdf.trim()
    val mimeType = AppUtils2.PDF_MIME_TYPE
    var pdfFile: File?

        val dir = File(ApblApplication.appContext.externalCacheDir, "MitraDocs")
        if (dir.isDirectory) {
            // File.delete removes a directory only when it is empty, so a folder that still holds
            // reports survives this.
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val directory = File(dir, "SOA Reports")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        pdfFile = File(directory, name)
        val fos: FileOutputStream?
    var savedToPath: String? = null
        try {
            val array = Base64.decode(base64, 0)
            // The false flag truncates any existing file of the same name rather than appending to
            // it.
            fos = FileOutputStream(pdfFile, false)
            fos.use {
                fos.write(array)
                fos.flush()
            }
            // Set only after close succeeds, so an IOException leaves the path null.
            savedToPath = pdfFile.absolutePath
    } catch (e3: IOException) {
    }
    // OpenPdfSuspendLambda always runs on the main thread, with or without a saved path.
    withContext(Dispatchers.Main) {
        OpenPdfSuspendLambda(this@savePdfReport, savedToPath).invoke(this)
    }
}
