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
import com.zalmevex.apblib.util.Logger2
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

/**
 * One handler serves many fragments, and `kind` picks the branch. The fragment must be of the type
 * that branch casts to, or a ClassCastException is thrown. The same `kind` number maps to
 * different fragments in the two callbacks.
 */
class FragmentResultHandler(
    val fragment: Fragment,
    val kind: Int
) : FragmentResultListener, ActivityResultCallback<Any?> {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val f = fragment as DenominationFragment
                val jsonListArray = bundle.getStringArrayList("multiDenominationJson")
                val targetIndex = bundle.getInt("denominationJsonIndex")
                if (jsonListArray != null) {
                    // On the first result, a placeholder is created for each denomination item
                    // with an empty JSON string, so any row index can be addressed.
                    if (f.multiDenominationData.isEmpty()) {
                        for (i in 0 until f.denominationItems.size) {
                            f.multiDenominationData.add(CmsTransactionData().apply { denominationJson = "" })
                        }
                    }
                    // An index outside the list is ignored. getInt returns 0 when the key is
                    // absent, so a missing index updates the first row.
                    if (targetIndex >= 0 && targetIndex < f.multiDenominationData.size) {
                        val data = f.multiDenominationData[targetIndex]
                        // Only the first entry of the list is stored. An empty list stores "".
                        data.denominationJson = jsonListArray.firstOrNull().orEmpty()
                        f.multiDenoAdapter.notifyItemChanged(targetIndex)
                    }
                }
            }
            1 -> {
                val f = fragment as InsuranceWebView
                val result = bundle.getString("scanned_result")
                Toast.makeText(f.requireContext(), result, Toast.LENGTH_SHORT).show()
                // createWebMessageChannel returns a pair of ports, and port 1 travels with the
                // message to the page. The "*" target origin matches whatever page is loaded.
                f.webView.createWebMessageChannel().also { ports ->
                    f.webView.postWebMessage(
                        WebMessage(result, arrayOf(ports[1])),
                        Uri.parse("*")
                    )
                }
            }
            2 -> {
                val f = fragment as SelvaVioFragment
                // postValue can be called from any thread, and observers receive the value later
                // on the main thread.
                f.ifscViewModel.ifscLiveData.postValue(bundle.getString("IFSC_CODE"))
            }
            else -> {
                // Every kind other than 0, 1 and 2 is treated as AddAccountFragment.
                val f = fragment as AddAccountFragment
                (f.binding.ifscCodeInput as RegularEditText).setText(bundle.getString("IFSC_CODE"))
            }
        }
    }

    /**
     * The result's type depends on the branch. It is a Boolean for a single permission, Uri? for a
     * content pick, ActivityResult for a started activity, and a Map for several permissions.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val f = fragment as BulkInventoryFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    f.openScanTransfer()
                } else {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse("package:" + f.requireActivity().packageName)
                        // These flags open the app's settings page as a separate task, kept out of
                        // the back stack and the recents list.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }
                    val activity: Activity? = f.requireActivity()
                    val callingPackage = activity?.callingPackage
                    val allowedCallers = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                        "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
                    // Settings are only opened for an unknown caller or one of the listed apps
                    if ((callingPackage == null || callingPackage in allowedCallers) &&
                        activity != null
                    ) {
                        activity.startActivity(intent)
                    }
                }
            }
            1 -> {
                val f = fragment as NetcScannerFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    f.scannerView?.startCamera()
                    f.scannerView?.setResultHandler(f)
                } else {
                    // This returns true when the user denied once but can still be asked. It
                    // returns false after "don't ask again" or before any request. Each case gives
                    // the listener a different mode.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            f.requireActivity(), Manifest.permission.CAMERA
                        )
                    ) {
                        android.app.AlertDialog.Builder(f.requireContext())
                            .setMessage(f.getString(R.string.fastag_explain_camera_permission))
                            .setPositiveButton(
                                f.getString(R.string.btn_ok),
                                PermissionDialogListener(f, 1)
                            ).show()
                    } else {
                        android.app.AlertDialog.Builder(f.requireContext())
                            .setMessage(f.getString(R.string.fastag_explain_camera_permission))
                            .setPositiveButton(
                                f.getString(R.string.btn_ok),
                                PermissionDialogListener(f, 0)
                            ).show()
                    }
                }
            }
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
            3 -> {
                val f = fragment as DocUploadFragmentBase
                // The Uri is null when the picker is cancelled, and nothing happens then.
                val uri = result as Uri?
                if (uri != null) {
                    f.selectedUri = uri
                    try {
                        val bitmap =
                            AppUtil.decodeBitmapFromUri(f.getContext(), f.selectedUri)
                        // A failed decode or a detached fragment shows the attach error instead of
                        // saving.
                        if (bitmap == null || f.getContext() == null) {
                            AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                        } else {
                            // The scaled copy is saved to the gallery. Its Uri replaces the picked
                            // one before the upload callback runs.
                            val scaled = AppUtil.scaleBitmapToFit(bitmap)
                            val savedUri =
                                AppUtil.insertBitmapToGallery(f.getContext(), scaled, f.selectedUri)
                            f.selectedUri = savedUri
                            f.uploadCallback.onUriSelected(savedUri, 1)
                            // this path always ends in the error toast below
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                    }
                }
            }
            4 ->
                CommonWebViewFragment.onCameraPermissionResult(fragment as CommonWebViewFragment, result as Boolean)
            5 ->
                MAtmBaseFragment.onBluetoothEnableResult(fragment as MAtmBaseFragment, result as ActivityResult)
            6 -> {
                val f = fragment as JalroNexFragment
                val activityResult = result as ActivityResult
                // Results other than RESULT_OK are ignored. keyType chooses which field receives
                // keyResult, and any other keyType changes nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    val keyType = data?.getStringExtra("keyType")
                    val keyResult = data?.getStringExtra("keyResult")
                    if (keyType == "RETBANKS") {
                        (f.binding.footerView.bankName as AppCompatEditText).setText(
                            Editable.Factory.getInstance().newEditable(keyResult.toString())
                        )
                    } else if (keyType == "BRANCHES") {
                        (f.binding.footerView.branchName as AppCompatEditText).setText(
                            Editable.Factory.getInstance().newEditable(keyResult.toString())
                        )
                    }
                }
            }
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
            8 -> {
                val f = fragment as AddNewDocumentFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A result without a data Uri is ignored.
                    activityResult.data?.data?.let { uri ->
                        f.fileName = AppUtils2.getFileName(f.requireContext(), uri)
                        f.requireContext().contentResolver.getType(uri)
                        val fileSizeText = f.requireContext().contentResolver
                            .query(uri, null, null, null, null)?.use { cursor ->
                                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                cursor.moveToFirst()
                                // The byte count is divided into KB, switching to MB at 1024 KB.
                                // For example, 1572864 bytes is 1536 KB, shown as "1.50 MB". A
                                // null cursor yields "0 KB".
                                val sizeKb = cursor.getLong(sizeIndex) / 1024.0
                                if (sizeKb < 1024.0) {
                                    String.format("%.2f KB", sizeKb)
                                } else {
                                    String.format("%.2f MB", sizeKb / 1024.0)
                                }
                            } ?: "0 KB"
                        val fileSize = AppUtils2.getFileSize(f.requireContext(), uri)
                        (f.binding.selectedFileLayout as ConstraintLayout).visibility = View.VISIBLE
                        (f.binding.uploadLayout as ConstraintLayout).visibility = View.GONE
                        (f.binding.uploadHintText as RegulerTextView).visibility = View.GONE
                        // Files over 2097152 bytes clear the chosen name and hide the
                        // selected-file layout.
                        if (AppUtils2.getFileSize(f.requireContext(), uri) > 2 * 1024 * 1024) {
                            f.fileName = ""
                            (f.binding.selectedFileLayout as ConstraintLayout).visibility = View.GONE
                            f.errorMessages
                        } else {
                            // A size of -1 is treated as unreadable and is reported with the
                            // attach error.
                            if (fileSize == -1L) {
                                f.fileName = ""
                                (f.binding.selectedFileLayout as ConstraintLayout).visibility = View.GONE
                                AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                            } else {
                                (f.binding.fileSizeText as RegulerTextView).text = fileSizeText
                                (f.binding.fileNameText as RegulerTextView).text = f.fileName
                                // copy the picked document into the app's files directory
                                val context = f.requireContext()
                                // The content is queried a second time to read the display name
                                // used for the local copy.
                                val cursor =
                                    context.contentResolver.query(uri, null, null, null, null)!!
                                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                cursor.moveToFirst()
                                val displayName = cursor.getString(nameIndex)
                                // File(displayName).name drops any directory part of the display
                                // name, so "a/b.pdf" becomes "b.pdf" and the copy lands directly
                                // in filesDir.
                                var targetFile: File? = File(context.filesDir, File(displayName).name)
                                try {
                                    val inputStream = context.contentResolver.openInputStream(uri)!!
                                    val outputStream = FileOutputStream(targetFile)
                                    // The buffer size is available() clamped to 8 KB..1 MB. For
                                    // example, 300000 available gives 300000 bytes, 0 gives 8192,
                                    // and 5 MB gives 1048576.
                                    val buffer = ByteArray(
                                        Math.min(Math.max(inputStream.available(), 8192), 1024 * 1024)
                                    )
                                    while (true) {
                                        val read = inputStream.read(buffer)
                                        if (read == -1) {
                                            break
                                        }
                                        outputStream.write(buffer, 0, read)
                                    }
                                    inputStream.close()
                                    outputStream.close()
                                } catch (e: Exception) {
                                    // Any failure while copying leaves f.file null instead of a
                                    // partial file reference.
                                    targetFile = null
                                }
                                f.file = targetFile
                                f.validateDocNumber((f.binding.docNumberInput as RegularEditText).text.toString())
                            }
                        }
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
                            // available() serves as the size check, against a limit of 2 * 1024 *
                            // 1024 = 2097152 bytes. A null stream counts as 0 and passes.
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
                                }
                                base64String = Base64.encodeToString(
                                    outputStream.toByteArray(),
                                    Base64.NO_WRAP
                                )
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
                            Logger2.logError("CommonUtils", "" + e)
                        } finally {
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                Logger2.logError("CommonUtils", "" + e)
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
                            filePrefix + ',' + base64String
                        } else {
                            Toast.makeText(
                                context,
                                "Unsupported File Extension.",
                                Toast.LENGTH_SHORT
                            ).show()
                            null
                        }
                        val logMessage = "Selected File: $fileName, Type: $fileType, Size: $fileSize"
                        Logger2.logInfo(f.logTag, logMessage)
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
            else -> {
                // Any `kind` not listed above ends up here, including negative values.
                val f = fragment as ElvaNixWebFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    // The scan task runs on the UI thread, and it is skipped when the fragment has
                    // no activity.
                    f.getActivity()?.runOnUiThread(ScanTask(f, 2))
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            f.requireActivity(), Manifest.permission.CAMERA
                        )
                    ) {
                        android.app.AlertDialog.Builder(f.requireContext())
                            .setMessage(f.getString(R.string.explain_camera_permission))
                            .setPositiveButton(
                                f.getString(R.string.btn_ok),
                                CameraPermissionListener(f, 2)
                            ).show()
                    } else {
                        android.app.AlertDialog.Builder(f.requireContext())
                            .setMessage(f.getString(R.string.explain_camera_permission))
                            .setPositiveButton(
                                f.getString(R.string.btn_ok),
                                CameraPermissionListener(f, 1)
                            ).show()
                    }
                }
            }
        }
    }
}
