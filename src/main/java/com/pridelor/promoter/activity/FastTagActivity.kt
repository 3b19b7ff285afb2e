/*
 * Shows a web page in a WebView, but only once camera, read-storage and write-storage permissions
 * are all granted. onCreate binds the layout views and calls init, which configures the WebView
 * and either loads the page at once or asks for the missing permissions.
 * onRequestPermissionsResult then loads the page or shows an alert. A pending file-chooser
 * callback and a camera photo path are kept as fields, set through public accessors and used once
 * in onActivityResult. Back presses walk the WebView history before leaving the screen.
 */
package com.pridelor.promoter.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.bridge3.JsBridge
import chrome.FileChooserChromeClient
import com.pridelor.merchant.R
import app.log.DialogUtils2
import app.dbt.DialogClickHandler
import app.analytics.CommonUtils2
import app.binding2.WebViewBinding
import app.insurance.partner.EnrolmentWebViewClient
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class FastTagActivity : BaseActivity() {
    private lateinit var binding: WebViewBinding
    private val fileChooserRequestCode = 1
    private val permissionRequestCode = 101
    /**
     * Pending WebView file-chooser reply; it is cleared after receiving a value so each request is
     * answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Path used as the chosen file when a successful chooser result carries no Intent.
     */
    private var cameraPhotoPath: String? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun init() {
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = false
        webSettings.allowFileAccess = true
        binding.webView.addJavascriptInterface(JsBridge(), "Promoter")

        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val storagePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var isAllPermissionDone = true
        val permissionsToRequest = mutableListOf<String>()
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA)
            isAllPermissionDone = false
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            isAllPermissionDone = false
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            isAllPermissionDone = false
        }
        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toTypedArray(),
                permissionRequestCode
            )
        }
        // When anything was requested, the page is not loaded here; loading waits for
        // onRequestPermissionsResult.
        if (isAllPermissionDone)
            loadWebPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_fast_tag, null, false)
        // Tracks the view that is missing when binding fails
        var missingId = R.id.pbFastTag
        // Each id is stored in missingId just before its lookup, so the exception names the first
        // view not found; for example, if pbFastTag exists but tbTitle does not, the message names
        // tbTitle.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbFastTag)
        if (progressBar != null) {
            missingId = R.id.tbTitle
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.tbTitle)
            if (toolbar != null) {
                missingId = R.id.wvFastTag
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.wvFastTag)
                if (webView != null) {
                    binding = WebViewBinding(view as RelativeLayout, progressBar, toolbar, webView)
                    // The binding assignment and setContentView come before init, which reads
                    // binding.webView.
                    setContentView(binding.rootLayout)
                    init()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // All three permissions start at 0, the value of PackageManager.PERMISSION_GRANTED, so
            // any permission absent from this result counts as granted, for example one that was
            // already granted and so was not requested.
            val grantResultsMap = mutableMapOf<String, Int>()
            grantResultsMap[Manifest.permission.CAMERA] = zeroValue
            grantResultsMap[Manifest.permission.READ_EXTERNAL_STORAGE] = zeroValue
            grantResultsMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = zeroValue
            // An empty grantResults, as when the request is interrupted, leads to neither a page
            // load nor the alert.
            if (grantResults.isNotEmpty()) {
                permissions.indices.forEach { i ->
                    grantResultsMap[permissions[i]] = grantResults[i]
                }
                // Example: if only CAMERA was requested and granted, grantResults is [0]; the two
                // storage entries keep their preset 0, so the page loads.
                if (grantResultsMap[Manifest.permission.CAMERA] == zeroValue && grantResultsMap[Manifest.permission.READ_EXTERNAL_STORAGE] == zeroValue && grantResultsMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == zeroValue) {
                    loadWebPage()
                } else {
                    DialogUtils2.showAlertDialog(
                        this,
                        DialogClickHandler(this, 22),
                        "Camera and storage permissions required for this functionality, Please give permission.",
                        false
                    )
                }

            }
        }
    }

    private fun loadWebPage() {
        binding.webView.webViewClient = EnrolmentWebViewClient(this, 2)
        binding.webView.webChromeClient = FileChooserChromeClient(this, 4)
        binding.webView.loadUrl("https://ecom.payments.example/netc-promoter/")
    }

    companion object {
        private const val zeroValue = 0

        @JvmStatic
        @Throws(IOException::class)
        fun createImageFile(activity: FastTagActivity): File {
            // Create an image file name
            val timeStamp: String =
                CommonUtils2.formatNow(SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US))
            val imageFileName: String = "JPEG_" + timeStamp + "_"
            val storageDir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Promoter")
            // If the folder cannot be created, createTempFile throws IOException, which reaches
            // the caller.
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        }
    }

    fun updateFilePathCallback(value: ValueCallback<Array<Uri>>) {
        filePathCallback = value
    }

    fun getFilePathCallback(): ValueCallback<Array<Uri>>? {
        return filePathCallback
    }

    /**
     * Stores the path that onActivityResult turns into a Uri when the result Intent is null.
     */
    fun updateCameraPhotoPath(value: String) {
        cameraPhotoPath = value
    }

    fun getCameraPhotoPath(): String? {
        return cameraPhotoPath
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request code 1 with a callback pending is handled here; every other result goes to
        // super.
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                // A null Intent selects cameraPhotoPath, otherwise the Intent's data string is
                // used; a non-OK result, or a null source, leaves results null.
                if (data == null) cameraPhotoPath?.let { results = arrayOf(Uri.parse(it)) }
                else data.dataString?.let { results = arrayOf(Uri.parse(it)) }
            }
            // The callback is invoked even with null, so a cancelled pick still answers the
            // WebView; it is then dropped so it is not answered twice.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back goes to the previous web page first and leaves the activity only when there is no
        // history.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else
            super.onBackPressed()
    }
}
