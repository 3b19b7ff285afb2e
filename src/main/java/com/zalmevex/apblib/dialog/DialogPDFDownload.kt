/*
 * Shows a small untitled window that downloads a PDF, from a URL passed in the intent extras, into
 * the public Downloads folder through DownloadManager. onCreate reads the URL and checks storage
 * permission according to the Android version. It then either calls downloadPdf straight away or
 * asks for permissions, and in that case onRequestPermissionsResult starts the download or closes
 * the window. downloadPdf enqueues the request, and a lifecycle coroutine then polls its status
 * every half second and closes the activity when the download ends.
 */
package com.zalmevex.apblib.dialog

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.pridelor.merchant.R

import java.io.File

import kotlinx.coroutines.delay

class DialogPDFDownload : AppCompatActivity() {
    /**
     * Set in onCreate, and it must be set before downloadPdf runs, because downloadPdf shows and
     * hides it.
     */
    lateinit var progressBar: ProgressBar
    @JvmField
    var url: String? = null
    @JvmField
    var downloadId: Long = 0
    fun downloadPdf() {
        progressBar.visibility = View.VISIBLE
        var pdfName = url
        // The file name is the text after the last slash, so a URL ending in /files/report.pdf
        // gives report.pdf. With no slash, lastIndexOf gives -1 and the whole URL is kept.
        pdfName = url?.substring(url!!.lastIndexOf('/') + 1)
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/" + pdfName
        )
        // Removing an older file with the same name stops the exists check after the loop from
        // being satisfied by a previous copy.
        if (file.exists()) {
            file.delete()
        }
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        request.setTitle(getString(R.string.apb_message_downloading_file))
        request.setMimeType(getString(R.string.pdf_mimetype))
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            pdfName.toString()
        )
        val manager: DownloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = manager.enqueue(request)
        val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadId)
        // Polls the download until it finishes, then closes the dialog
        lifecycleScope.launchWhenStarted {
            var downloading = true
            while (downloading) {
                val cursor = manager.query(query)
                // No row means the download entry no longer exists, which also ends the loop.
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false
                    }
                } else {
                    downloading = false
                }
                cursor.close()
                if (downloading) {
                    delay(500)
                }
            }
            progressBar.visibility = View.GONE
            // The file name is shown only when the file is on disk, and finish runs whatever the
            // outcome.
            if (file.exists()) {
                Toast.makeText(this@DialogPDFDownload, pdfName, Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatActivity>.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order matters.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_pdf_download_layout)
        window.setLayout(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        progressBar = findViewById(R.id.progress_bar)
        // Touching outside the window finishes the activity, which also cancels the polling
        // coroutine because it is tied to lifecycleScope.
        setFinishOnTouchOutside(true)
        val extra = intent.extras
        if (extra != null) {
            url = extra.getString(resources.getString(R.string.pdf_url))
                .toString()
        }
        val currentAPIVersion = Build.VERSION.SDK_INT
        val readStrage: Int
        if (currentAPIVersion < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 the read permission is checked
            readStrage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // Android 13 and above: treated as granted
            readStrage = PackageManager.PERMISSION_GRANTED
        }
        if (readStrage != PackageManager.PERMISSION_GRANTED) {
            // From Android 11 up to, but not including, Android 13, only the read permission is
            // requested. Below Android 11, all three permissions are requested when none of them
            // needs a rationale. Otherwise a toast asks the user to allow them, no download starts
            // and the window stays open.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
            ) {
                // Request code 1 is the code that onRequestPermissionsResult matches.
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1
                )
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ),
                    1
                )
            } else {
                Toast.makeText(
                    this,
                    R.string.posp_allow_permission,
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            downloadPdf()
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super<AppCompatActivity>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, and in both requests the first permission is
        // READ_EXTERNAL_STORAGE, so granting it alone starts the download. A denial, or an empty
        // result such as when the request is interrupted, shows a toast and closes the window.
        if (requestCode == 1) {
            if (grantResults.size > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                downloadPdf()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.pdf_grant_permission_to_download_file),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_INT: Int = 0
    }
}
