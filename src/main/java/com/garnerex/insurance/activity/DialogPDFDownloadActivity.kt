/*
 * Runs a small title-less dialog-style activity that downloads a PDF, whose URL comes from the
 * launching intent, into the public Downloads folder. On API level Q and below it first checks the
 * write-storage permission. If the permission is missing, it either asks for it directly or shows
 * a rationale dialog. On newer levels it starts the download at once. startDownload queues the
 * request with the system DownloadManager. It then passes the manager, a query filtered to the new
 * download id, and the file name to DownloadPollingCall.poll, which runs in the lifecycle scope.
 */
package com.garnerex.insurance.activity

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogClickListener
import app.dbt.DialogClickHandler
import app.insurance.pdf.DownloadPollingCall
import kotlin.jvm.internal.Ref
import com.pridelor.merchant.R
import java.io.File

class DialogPDFDownloadActivity : AppCompatActivity() {

    var pdfUrl: String? = null
    /**
     * Holds the id returned by DownloadManager.enqueue; the query built from it matches only this
     * one download.
     */
    var downloadId = 0L
    lateinit var progressBar: ProgressBar
    lateinit var mainLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_pdf_download_mer)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        progressBar = findViewById(R.id.progress_bar)
        mainLayout = findViewById(R.id.main_ll_layout)

        // to make dialog cancelable on outside touch
        setFinishOnTouchOutside(true)

        val extras = intent.extras
        if (extras != null) {
            // The extra's key is itself a string resource, so the sender must use the same
            // R.string.pdf_url text as its key.
            pdfUrl = extras.getString(resources.getString(R.string.pdf_url)).toString()
        }

        // The permission check runs only up to API level Q; later levels skip straight to
        // startDownload.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                // This is true after the user has denied the permission once, so an explanation
                // dialog is shown instead of the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_required))
                        .setMessage(getString(R.string.permission_save_file))
                        .setPositiveButton(getString(R.string.pdf_allow), DialogClickHandler(this, 13))
                        .setNegativeButton(getString(R.string.pdf_deny), DialogClickListener(7))
                        .show()
                } else {
                    // Request code 1 is the value onRequestPermissionsResult checks; write and
                    // read access are asked for together.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 1
                    )
                }

            } else {
                startDownload()
            }

        } else {
            startDownload()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // Only the first result, the write permission listed first in the request, decides; an
            // empty result array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.pdf_grant_permission_to_download_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun startDownload() {
        progressBar.visibility = View.VISIBLE
        var fileName: String? = null
        pdfUrl?.let {
            // Takes the text after the last slash, e.g. "a/b/policy.pdf" gives "policy.pdf"; with
            // no slash, lastIndexOf returns -1 and the whole string is used.
            fileName = it.substring(it.lastIndexOf('/') + 1)
        }

        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/" + fileName)
        // Removes an earlier copy with the same name before the new download is written to that
        // path.
        if (file.exists())
            file.delete()

        val uri: Uri? = Uri.parse(pdfUrl)
        val request = DownloadManager.Request(uri)
        request.setTitle(getString(R.string.message_downloading_file))
        request.setMimeType(getString(R.string.pdf_mimetype))
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName.toString()
        )
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once; the transfer itself runs in the system download service.
        downloadId = downloadManager.enqueue(request)
        val query = DownloadManager.Query().setFilterById(downloadId)

        // launchWhenStarted suspends the block while the activity is below STARTED and cancels it
        // when the activity is destroyed.
        lifecycleScope.launchWhenStarted {
            DownloadPollingCall(
                downloadManager,
                query,
                this@DialogPDFDownloadActivity,
                Ref.ObjectRef<String?>().also { it.element = fileName }
            ).poll()
        }

    }


}
