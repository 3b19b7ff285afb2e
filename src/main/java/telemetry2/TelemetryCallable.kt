/*
 * Runs one of three background jobs chosen by type, with target cast to the object that job needs.
 * Type 0 computes a short checksum of the installed APK from a Context. Types 1 and 2 save a sales
 * or settlement report into a named subfolder of the documents folder. Report jobs build the file
 * name from the fragment's date range and format code, then return whatever
 * CommonUtils2.decodeAndSaveFile returns for the fragment's data. Any other type returns null.
 */
package telemetry2

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppContextHolder
import org.json.JSONException
import org.json.JSONObject
import app.dispatch3.SalesReportFragment
import app.settlement3.SettlementReportFragment
import app.util4.CommonUtils2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

class TelemetryCallable(private val target: Any?, private val type: Int) : Callable<Any?> {
    override fun call(): Any? {
        when(type) {
            0 -> {
                val mContext = target as Context
                var checksumValue: String? = null
                val apkCodePath = mContext.packageCodePath

                try {
                    // First seven digits of the CRC32 of the installed APK
                    val apkStream = FileInputStream(File(apkCodePath))
                    val crc = CRC32()
                    val checkedStream: InputStream = CheckedInputStream(apkStream, crc)
                    // The file is read only to push every byte through the CRC, so the buffer's
                    // contents are thrown away, and use() closes the stream when reading ends.
                    val buffer = ByteArray(80)
                    checkedStream.use { stream ->
                        while (stream.read(buffer) >= 0) {
                        }
                    }
                    // crc.value is a Long whose decimal text is cut to seven characters; for
                    // example, 3456789012 gives "3456789". A value with fewer than seven digits
                    // throws here and lands in the catch, which leaves the result null.
                    checksumValue = crc.value.toString().substring(0, 7)
                } catch (e: Exception) {
                    val str = "Checksum_exception" + e.message
                    val eventBundle = Bundle()
                    // Spaces and hyphens become underscores, so the message "a b-c" gives the
                    // event name "Checksum_exceptiona_b_c", and a null message gives
                    // "Checksum_exceptionnull".
                    val replacedStr = str.replace(Regex("[ -]"), "_")
                    eventBundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                        .logEvent(replacedStr, eventBundle)
                    Logger.getLogger(CommonUtils2::class.java.simpleName)
                        .log(Level.SEVERE, e.message)
                }
                // Null whenever any step in the try block threw.
                return checksumValue
            }
            1 -> {
                val fragment = target as SalesReportFragment

                val folderName = "Sales Reports"

                // Get the documents directory
                val documentsDirectory = File(CommonUtils2.getDocumentsFolderPath(), folderName)

                if (!documentsDirectory.exists()) {
                    documentsDirectory.mkdirs()
                }

                var fileName = ""

                // Codes 1, 2 and 3 pick pdf, xlsx and csv; for example, code 2 with dates "01" and
                // "05" gives "salesReport01to05.xlsx". Any other code leaves fileName empty.
                when (fragment.salesType) {
                    1 -> {
                        fileName = "salesReport".plus(fragment.startDate).plus("to")
                            .plus(fragment.endDate).plus(".pdf")
                    }

                    2 -> {
                        fileName = "salesReport".plus(fragment.startDate).plus("to")
                            .plus(fragment.endDate).plus(".xlsx")
                    }

                    3 -> {
                        fileName = "salesReport".plus(fragment.startDate).plus("to")
                            .plus(fragment.endDate).plus(".csv")
                    }
                }

                // Create a file object
                val file = File(documentsDirectory, fileName)
                // The fragment's reportDate is the content that gets decoded and written to the
                // file.
                return CommonUtils2.decodeAndSaveFile(fragment.reportDate, file)
            }

            2 -> {
                val fragment = target as SettlementReportFragment
                val folderName = "Settlement Reports"

                // Get the documents directory
                val documentsDirectory = File(CommonUtils2.getDocumentsFolderPath(), folderName)

                if (!documentsDirectory.exists()) {
                    documentsDirectory.mkdirs()
                }

                var fileName = ""

                // Same format mapping as the sales case, but with the settlement prefix and the
                // fromDate and toDate range; any other code leaves the name empty.
                when (fragment.selectedCode) {
                    1 -> {
                        fileName = "settlementReport".plus(fragment.fromDate)
                            .plus("to")
                            .plus(fragment.toDate).plus(".pdf")
                    }
                    2 -> {
                        fileName = "settlementReport".plus(fragment.fromDate)
                            .plus("to")
                            .plus(fragment.toDate).plus(".xlsx")
                    }
                    3 -> {
                        fileName = "settlementReport".plus(fragment.fromDate)
                            .plus("to")
                            .plus(fragment.toDate).plus(".csv")
                    }
                }

                // Create a file object
                val file = File(documentsDirectory, fileName)
                // In this case the saved content comes from the fragment's lastQuery.
                return CommonUtils2.decodeAndSaveFile(fragment.lastQuery, file)
            }
        }
        return null
    }
}
