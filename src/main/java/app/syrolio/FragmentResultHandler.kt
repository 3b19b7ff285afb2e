/*
 * Routes fragment results and activity results back into a fixed set of screens through one
 * listener class. Each instance holds a target fragment and an integer kind; the caller registers
 * it as a FragmentResultListener or as an ActivityResultCallback, and every callback switches on
 * kind, casts the fragment to the type that branch expects and writes the result into that
 * fragment's fields, views, adapter or web view. The kind numbering of the two callbacks is
 * separate, so kind 0 means a denomination screen for fragment results but an inventory screen for
 * activity results. A kind paired with the wrong fragment type fails with a ClassCastException at
 * the cast.
 */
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
import app.netc.NetcScannerFragment
import app.netc.PermissionDialogListener
import app.network9.DownloadCompleteReceiver
import app.network9.ResponseObserver
import app.notices.NoticeListFragment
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

/**
 * Holds the fragment that results are written into and the kind that picks the branch; the
 * activity callback is typed Any? so each branch casts the value to what its launcher delivers, a
 * Boolean, a Uri or an ActivityResult.
 */
class FragmentResultHandler(
    val fragment: Fragment,
    val kind: Int
) : FragmentResultListener, ActivityResultCallback<Any?> {

    /**
     * Handles results posted through the FragmentManager result API; requestKey is never read, so
     * the branch depends only on kind, and every kind from 3 upward lands in the last branch.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val f = fragment as DenominationFragment
                // The denomination payload arrives as a list of JSON strings, and only its first
                // element is stored below.
                val jsonListArray = bundle.getStringArrayList("multiDenominationJson")
                // getInt yields 0 when the key is absent, so a bundle without an index updates the
                // first row.
                val targetIndex = bundle.getInt("denominationJsonIndex")
                if (jsonListArray != null) {
                    // On the first result the data list is padded with one blank entry per
                    // denomination item so index lookups line up with the adapter rows; for
                    // example, three items give entries 0 to 2 with empty JSON.
                    if (f.multiDenominationData.isEmpty()) {
                        for (i in 0 until f.denominationItems.size) {
                            f.multiDenominationData.add(CmsTransactionData().apply { denominationJson = "" })
                        }
                    }
                    // An index outside the padded list is dropped silently instead of throwing.
                    if (targetIndex >= 0 && targetIndex < f.multiDenominationData.size) {
                        val data = f.multiDenominationData[targetIndex]
                        // An empty list stores an empty string instead of failing.
                        data.denominationJson = jsonListArray.firstOrNull().orEmpty()
                        f.multiDenoAdapter.notifyItemChanged(targetIndex)
                    }
                }
            }
            1 -> {
                val f = fragment as InsuranceWebView
                // The scanned text may be null, and it is passed as is to both the toast and the
                // web message.
                val result = bundle.getString("scanned_result")
                Toast.makeText(f.requireContext(), result, Toast.LENGTH_SHORT).show()
                // createWebMessageChannel returns a pair of ports; the second is handed to the
                // page with the message, and the "*" target origin posts to whatever origin the
                // page has loaded.
                f.webView.createWebMessageChannel().also { ports ->
                    f.webView.postWebMessage(
                        WebMessage(result, arrayOf(ports[1])),
                        Uri.parse("*")
                    )
                }
            }
            2 -> {
                val f = fragment as SelvaVioFragment
                // postValue may be called off the main thread; observers see the code on a later
                // main-thread pass, and a second post before then replaces it.
                f.ifscViewModel.ifscLiveData.postValue(bundle.getString("IFSC_CODE"))
            }
            else -> {
                // Reached for every kind other than 0, 1 and 2, placing the IFSC code straight
                // into the edit text.
                val f = fragment as AddAccountFragment
                (f.binding.radioMerQa as RegularEditText).setText(bundle.getString("IFSC_CODE"))
            }
        }
    }

    /**
     * Receives launcher results: for permission launchers the value is the granted flag, for
     * content pickers a Uri, and for activity launchers an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val f = fragment as BulkInventoryFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    // A granted permission goes straight into the scan transfer flow.
                    f.openScanTransfer()
                } else {
                    // On refusal this builds an intent for the app's own system settings page so
                    // the permission can be granted there; the flags keep that page out of the
                    // back stack and out of recents.
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" scheme plus the package name targets this app's details
                        // screen.
                        data = Uri.parse("package:" + f.requireActivity().packageName)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }
                    val activity: Activity? = f.requireActivity()
                    // callingPackage is non-null only when the activity was started for a result,
                    // so a normal launch leaves it null and passes the check below.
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
                    // The camera starts before the result handler is attached; the fragment itself
                    // receives the decoded scans.
                    f.scannerView?.startCamera()
                    f.scannerView?.setResultHandler(f)
                } else {
                    // The rationale check is true when the user refused before without choosing
                    // not to be asked again; both branches show the same message and differ only
                    // in the code passed to the listener, 1 here and 0 below.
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
            3 -> {
                val f = fragment as DocUploadFragmentBase
                // A null Uri, as when the picker is dismissed, leaves the fragment unchanged.
                val uri = result as Uri?
                if (uri != null) {
                    // Stored before decoding so the gallery insert below can refer to the source;
                    // on success it is replaced by the saved copy.
                    f.selectedUri = uri
                    try {
                        val bitmap =
                            AppUtil.decodeBitmapFromUri(f.getContext(), f.selectedUri)
                        // A decoding failure and a fragment already detached both end in the same
                        // error toast, with no callback.
                        if (bitmap == null || f.getContext() == null) {
                            AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                        } else {
                            // The image is scaled and saved as a gallery entry, and the resulting
                            // Uri, not the picked one, goes to the upload callback with the value
                            // 1.
                            val scaled = AppUtil.scaleBitmapToFit(bitmap)
                            val savedUri =
                                AppUtil.insertBitmapToGallery(f.getContext(), scaled, f.selectedUri)
                            f.selectedUri = savedUri
                            f.uploadCallback.onImageSelected(savedUri, 1)
                        }
                    } catch (e: Exception) {
                        // Any exception from decoding, scaling or saving produces the same toast.
                        AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                    }
                }
            }
            6 -> {
                val f = fragment as JalroNexFragment
                val activityResult = result as ActivityResult
                // Cancelled or failed returns are ignored.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    val keyType = data?.getStringExtra("keyType")
                    val keyResult = data?.getStringExtra("keyResult")
                    // keyType decides which field receives the selection, and other values are
                    // ignored; a missing keyResult is written as the text "null" because toString
                    // is called on a nullable String.
                    if (keyType == "RETBANKS") {
                        ((f.binding!!.footerView as JalroNexFormBinding).bankNameInput as AppCompatEditText).setText(
                            Editable.Factory.getInstance().newEditable(keyResult.toString())
                        )
                    } else if (keyType == "BRANCHES") {
                        ((f.binding!!.footerView as JalroNexFormBinding).ifscInput as AppCompatEditText).setText(
                            Editable.Factory.getInstance().newEditable(keyResult.toString())
                        )
                    }
                }
            }
            8 -> {
                val f = fragment as AddNewDocumentFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A result without a data Uri does nothing.
                    activityResult.data?.data?.let { uri ->
                        f.fileName = AppUtils2.getFileName(f.requireContext(), uri)
                        f.requireContext().contentResolver.getType(uri)
                        // The size text comes from the provider's SIZE column: 512,000 bytes shows
                        // 500.00 KB, while 3,145,728 bytes is 3072 KB, past the 1024 threshold, so
                        // it shows 3.00 MB; a null cursor gives "0 KB". String.format uses the
                        // default locale, so the decimal separator can vary.
                        val fileSizeText = f.requireContext().contentResolver
                            .query(uri, null, null, null, null)?.use { cursor ->
                                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                                cursor.moveToFirst()
                                val sizeKb = cursor.getLong(sizeIndex) / 1024.0
                                if (sizeKb < 1024.0) {
                                    String.format("%.2f KB", sizeKb)
                                } else {
                                    String.format("%.2f MB", sizeKb / 1024.0)
                                }
                            } ?: "0 KB"
                        // This separate size lookup, not the cursor text, drives the limit and
                        // error checks below.
                        val fileSize = AppUtils2.getFileSize(f.requireContext(), uri)
                        (f.binding.rlHeaderMain as ConstraintLayout).visibility = View.VISIBLE
                        (f.binding.spnTransStatus as ConstraintLayout).visibility = View.GONE
                        (f.binding.tvToDate as RegulerTextView).visibility = View.GONE
                        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; a larger file clears the
                        // name and hides the header that was shown just above.
                        if (AppUtils2.getFileSize(f.requireContext(), uri) > 2 * 1024 * 1024) {
                            f.fileName = ""
                            (f.binding.rlHeaderMain as ConstraintLayout).visibility = View.GONE
                            f.errorMessages
                        } else {
                            // A size of -1 is treated as unreadable and ends with the attach error
                            // toast.
                            if (fileSize == -1L) {
                                f.fileName = ""
                                (f.binding.rlHeaderMain as ConstraintLayout).visibility = View.GONE
                                AppUtil.showErrorToast(f.getString(R.string.attach_not_possible))
                            } else {
                                (f.binding.tvEmptyView as RegulerTextView).text = fileSizeText
                                (f.binding.tvFromDate as RegulerTextView).text = f.fileName
                                // copy the picked document into the app's files directory
                                val context = f.requireContext()
                                // The provider is queried a second time, now for DISPLAY_NAME, to
                                // name the local copy.
                                val cursor =
                                    context.contentResolver.query(uri, null, null, null, null)!!
                                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                cursor.moveToFirst()
                                val displayName = cursor.getString(nameIndex)
                                cursor.close()
                                // Only the last path segment of the display name is kept, so the
                                // copy lands directly in filesDir; a later pick with the same name
                                // overwrites it.
                                var targetFile: File? = File(context.filesDir, File(displayName).name)
                                try {
                                    val inputStream = context.contentResolver.openInputStream(uri)!!
                                    val outputStream = FileOutputStream(targetFile)
                                    // The buffer size is the reported available byte count clamped
                                    // to 8 KiB through 1 MiB: an available count of 0 gives 8192,
                                    // and 5,000,000 gives 1,048,576.
                                    val buffer = ByteArray(
                                        Math.min(Math.max(inputStream.available(), 8192), 1024 * 1024)
                                    )
                                    // Copies until read returns -1 at end of stream, writing only
                                    // the bytes read on each pass.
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
                                    // Any failure while copying leaves the fragment's file
                                    // reference null.
                                    targetFile = null
                                }
                                f.file = targetFile
                                // Validation runs after the file is set, using the current
                                // document number text.
                                f.validateDocNumber((f.binding.llHeaderInnerTopFields as RegularEditText).text.toString())
                            }
                        }
                    }
                }
            }
            else -> {
                // Every kind not matched above ends here.
                val f = fragment as ElvaNixWebFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    // The scan task is posted to the UI thread; when getActivity returns null
                    // because the fragment is detached, the task is skipped.
                    f.getActivity()?.runOnUiThread(ScanTask(f, 2))
                } else {
                    // Same rationale split as the kind 1 branch, but the listener gets 2 when the
                    // rationale applies and 1 otherwise.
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
