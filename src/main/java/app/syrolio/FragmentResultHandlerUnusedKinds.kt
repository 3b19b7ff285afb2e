package app.syrolio

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Editable
import android.util.Base64
import android.view.View
import android.webkit.WebMessage
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.jalronex.JalroNexFragment
import app.binding.JalroNexFormBinding
import app.biometric.DialogClickListener as CameraPermissionListener
import app.biometric.ScanTask
import app.biometric.ElvaNixWebFragment
import app.lormezo.BulkInventoryFragment
import app.collect.DocUploadFragmentBase
import app.employer.profile.AddAccountFragment
import app.employer.profile.SelvaVioFragment
import app.login.LoginCredentialsFragment
import app.login.PermissionRetryListener
import app.netc.NetcScannerFragment
import app.netc.PermissionDialogListener
import app.network9.DownloadCompleteReceiver
import app.network9.ResponseObserver
import app.notices.NoticeListFragment
import app.notices.NoticePayload
import app.onboarding.DialogClickListener
import app.profile.ui.AddNewDocumentFragment
import app.retailer.util.AppUtils2
import app.tasks.RetailerSyrovexFragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2 as ApblAppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

// Kinds 2, 4, 5, 7 and 9 of FragmentResultHandler's onActivityResult, moved here unchanged and left
// out of the build: no source builds FragmentResultHandler with them (NoticeListFragment,
// CommonWebViewFragment, MAtmBaseFragment, LoginCredentialsFragment and RetailerSyrovexFragment
// handle these results in their own launcher callbacks), and what they call stands nowhere in the
// tree (app.notices.NoticePayload and the repository's downloadImage,
// CommonWebViewFragment.onCameraPermissionResult, MAtmBaseFragment.onBluetoothEnableResult,
// app.login.PermissionRetryListener, RetailerSyrovexFragment's logTag, syrovexCallbackScript and
// retailerCode).
private fun fragmentResultHandlerUnusedKinds(kind: Int, fragment: Fragment, result: Any?) {
        when (kind) {
            2 -> {
                val f = fragment as NoticeListFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    val vm = f.viewModel
                    val eventType = "NOTICE_DWN"
                    val mobileNumber = ApblAppUtils2.getPreference("mobileNo", "")
                    // eventType is fixed to "NOTICE_DWN", so noticeFlag is always null here.
                    val noticeFlag: Boolean? = if (eventType == "NOTICE") false else null
                    // The mobile number fills two fields of the payload.
                    val noticePayload = NoticePayload(noticeFlag, mobileNumber, eventType, mobileNumber)
                    vm.repository.downloadImage(noticePayload)
                        .subscribe(ResponseObserver(vm, 1))
                    val downloadViewModel = f.viewModel
                    val context = f.requireContext()
                    val downloadImageUrl = ApblApplication.getRetailerPortalUrl() + ""
                    val noticeTitle: String? = null
                    val request = DownloadManager.Request(Uri.parse(downloadImageUrl))
                        .setTitle(noticeTitle)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            noticeTitle + ""
                        )
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true)
                    request.addRequestHeader(
                        "x-access-token",
                        ApblAppUtils2.getAccessToken()
                    )
                    request.addRequestHeader("actorType", "RET")
                    request.addRequestHeader("Channel", "RAPP")
                    // enqueue returns the id that the completion receiver is constructed with.
                    val downloadId = (context.getSystemService(
                        Context.DOWNLOAD_SERVICE
                    ) as DownloadManager).enqueue(request)
                    val receiver = DownloadCompleteReceiver(downloadId, downloadViewModel, 0)
                    // From API 33 an export flag is passed. RECEIVER_EXPORTED lets the broadcast
                    // from the system download service reach this receiver. Older releases lack
                    // the flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(
                            receiver,
                            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                            Context.RECEIVER_EXPORTED
                        )
                    } else {
                        context.registerReceiver(
                            receiver,
                            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        )
                    }
                } else {
                    Toast.makeText(
                        f.requireContext(),
                        f.getString(R.string.storage_description),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            4 ->
                CommonWebViewFragment.onCameraPermissionResult(fragment as CommonWebViewFragment, result as Boolean)
            5 ->
                MAtmBaseFragment.onBluetoothEnableResult(fragment as MAtmBaseFragment, result as ActivityResult)
            7 -> {
                val f = fragment as LoginCredentialsFragment
                val permissions = result as Map<String, Boolean>
                var allGranted = true
                // The loop stops at the first denied permission. isInitialized is set only when
                // the map has at least one entry. An empty map leaves both flags unchanged, with
                // allGranted still true.
                for ((_, isGranted) in permissions) {
                    f.isInitialized = true
                    if (!isGranted) {
                        allGranted = false
                        break
                    }
                }
                if (f.isInitialized) {
                    if (allGranted) {
                        f.fetchLocationIfNeeded()
                        f.proceedWithSimCheck()
                    } else {
                        val activity = f.requireActivity()
                        val retryListener = PermissionRetryListener(f, 2)
                        // The dialog cannot be cancelled, so the only way out is the OK button and
                        // its retry listener.
                        androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                            setMessage("Please allow permissions in App Settings.")
                            setPositiveButton(
                                activity.getString(R.string.btn_ok),
                                DialogClickListener(activity, retryListener)
                            )
                        }.create().apply { setCancelable(false) }.show()
                    }
                }
            }
            9 -> {
                val f = fragment as RetailerSyrovexFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.data?.let { uri ->
                        var filePrefix = ""
                        val fileName = AppUtils2.getFileName(f.requireContext(), uri)
                        val fileType = f.requireContext().contentResolver.getType(uri) ?: ""
                        val fileSize = AppUtils2.getFileSize(f.requireContext(), uri)
                        val context = f.requireContext()
                        var base64String: String? = null
                        var inputStream: InputStream? = null
                        try {
                            inputStream = context.contentResolver.openInputStream(uri)
                            // available() gives a first size check, against a limit of 2 * 1024 *
                            // 1024 = 2097152 bytes. A null stream counts as 0 and passes. The bytes
                            // actually read are counted against the same limit.
                            if ((inputStream?.available() ?: 0) <= 2 * 1024 * 1024) {
                                val bufferedStream = BufferedInputStream(inputStream)
                                val outputStream = ByteArrayOutputStream()
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val read = bufferedStream.read(buffer, 0, 1024)
                                    if (read == -1) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, read)
                                    if (outputStream.size() > 2 * 1024 * 1024) {
                                        break
                                    }
                                }
                                base64String = if (outputStream.size() > 2 * 1024 * 1024) {
                                    Toast.makeText(
                                        context,
                                        "File size exceeds 2 MB. Please choose a smaller file.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    ""
                                } else {
                                    Base64.encodeToString(
                                        outputStream.toByteArray(),
                                        Base64.NO_WRAP
                                    )
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    "File size exceeds 2 MB. Please choose a smaller file.",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // An oversized file leaves an empty payload rather than null.
                                base64String = ""
                            }
                        } catch (e: IOException) {
                            // A read failure leaves base64String null. The stream is still closed
                            // in finally.
                            ApbLogger.logError("CommonUtils", "" + e)
                        } finally {
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                ApbLogger.logError("CommonUtils", "" + e)
                            }
                        }
                        val mimeType = context.contentResolver.getType(uri)
                        // Order matters here. PNG is tested before the general "image/" match, so
                        // PNG keeps its own prefix and every other image type is labelled JPEG.
                        // PDF needs an exact match.
                        when {
                            mimeType != null && mimeType.contains("image/png") -> {
                                filePrefix = "data:image/png;base64"
                            }
                            mimeType != null && mimeType.contains("image/") -> {
                                filePrefix = "data:image/jpeg;base64"
                            }
                            mimeType == "application/pdf" -> {
                                filePrefix = "data:application/pdf;base64"
                            }
                        }
                        // A type outside PNG, image and PDF shows a toast and sends null to the
                        // page.
                        val fullFilePath = if (filePrefix.isNotEmpty()) {
                            // This builds a data URI such as "data:image/png;base64," followed by
                            // the payload. NO_WRAP keeps the payload on one line.
                            base64String?.let { filePrefix + ',' + it }
                        } else {
                            Toast.makeText(
                                context,
                                "Unsupported File Extension.",
                                Toast.LENGTH_SHORT
                            ).show()
                            null
                        }
                        val logMessage = "Selected File: $fileName, Type: $fileType, Size: $fileSize"
                        ApbLogger.logInfo(f.logTag, logMessage)
                        // JSONObject.quote turns each argument into an escaped JS string literal.
                        // A null fullFilePath is passed as the text "null" through toString().
                        val script = f.syrovexCallbackScript + "(" + JSONObject.quote(fullFilePath.toString()) + "," +
                                JSONObject.quote(fileName.toString()) + "," +
                                JSONObject.quote(uri.toString()) + "," +
                                JSONObject.quote(f.retailerCode.toString()) + ")"
                        (f.binding.bodyView as WebView).evaluateJavascript(script, null)
                    }
                }
            }
        }
}
