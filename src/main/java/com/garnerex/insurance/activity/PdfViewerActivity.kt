/*
 * Shows a PDF from the Downloads folder one page at a time, as a bitmap in a TouchImageView, with
 * previous and next buttons and a page counter. onCreate reads the file name and restores the
 * saved page index. onStart opens the file, the renderer and a page, then shows the page. onStop
 * closes them again, so they are held only while the activity is started. showPage and the click
 * handler share currentPage and pageIndex. At most one page is open at a time, and
 * onSaveInstanceState stores its index across recreation.
 */
package com.garnerex.insurance.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.log.DialogUtils2
import base.BaseUpdateActivity
import com.garnerex.insurance.view.TouchImageView
import com.pridelor.merchant.R
import java.io.File
import java.io.IOException

class PdfViewerActivity : BaseUpdateActivity(), View.OnClickListener {
    /**
     * Opened read-only in openPdfFile; the renderer reads through it, so it is closed only after
     * pdfRenderer in onStop.
     */
    lateinit var fileDescriptor: ParcelFileDescriptor

    lateinit var pdfRenderer: PdfRenderer
    /**
     * PdfRenderer allows only one open page, so showPage closes this one before opening the next.
     */
    lateinit var currentPage: PdfRenderer.Page
    lateinit var imageView: TouchImageView
    private lateinit var btnPrevious: Button
    private lateinit var btnNext: Button
    private lateinit var txtPageCount: TextView
    var toolbar: Toolbar? = null
    /**
     * Name of the file inside Downloads, taken from the "filename" extra.
     */
    var fileName: String = ""

    private val pageIndexKey: String = "current_page_index"

    private val logTag: String = PdfViewerActivity::class.java.simpleName
    /**
     * Index shown by the next onStart; it is restored from saved state and updated by every
     * showPage.
     */
    private  var pageIndex = 0

    /**
     * Sets up a [PdfRenderer] and related resources.
     */
    @Throws(IOException::class)
    fun openPdfFile() {
        val downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)


        // This is the PdfRenderer we use to render the PDF.
        fileDescriptor = ParcelFileDescriptor.open(
            File(downloadsDir, fileName),
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        pdfRenderer = PdfRenderer(fileDescriptor)
        // A missing file makes ParcelFileDescriptor.open throw an IOException, which onStart
        // catches; the page opened here is closed and reopened by showPage.
        currentPage = pdfRenderer.openPage(pageIndex) // Open the saved page, the first by default
    }


    @SuppressLint("NewApi")
    override fun onClick(v: View) {
        when (v.id) {
            // The isInitialized checks ignore clicks when the PDF could not be opened. showPage
            // checks only the upper bound, so the lower bound relies on btnPrevious being disabled
            // on page 0.
            R.id.previous -> if (::currentPage.isInitialized) showPage((currentPage.index - 1))
            R.id.next -> if (::currentPage.isInitialized) showPage((currentPage.index + 1))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_pdf_mer_layout)
        toolbar = findViewById(R.id.tb_top)

        imageView = findViewById<View>(R.id.image) as TouchImageView

        txtPageCount = findViewById(R.id.pagetxt)

        btnPrevious = findViewById<View>(R.id.previous) as Button

        btnPrevious.setOnClickListener(this)

        btnNext = findViewById<View>(R.id.next) as Button
        btnNext.setOnClickListener(this)

        // Keeps the counter drawn above the image view.
        txtPageCount.bringToFront()

        toolbar?.setTitleTextColor(
            resources.getColor(R.color.white)
        )

        fileName = intent.getStringExtra("filename").toString()
        intent.getStringExtra("path")



        toolbar?.title = " View PDF"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_back)
        // Falls back to the first page on a fresh launch.
        pageIndex = savedInstanceState?.getInt(pageIndexKey, 0) ?: 0


    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No page is open when the PDF could not be opened
        if (::currentPage.isInitialized) {
            // The stored index is zero-based, matching what openPage expects in onStart.
            val currentPage = this.currentPage.index
            outState.putInt(pageIndexKey, currentPage)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // Open the downloaded PDF and show the current page.
        try {
            openPdfFile()
            showPage(pageIndex)

        } catch (e: IOException) {
            DialogUtils2.e(logTag, e.toString())
        }
    }

    override fun onStop() {
        try {
            // Closes in dependency order: the page, then the renderer, then its descriptor. The
            // guards cover an open that failed partway.
            if (::currentPage.isInitialized) currentPage.close()
            if (::pdfRenderer.isInitialized) pdfRenderer.close()
            if (::fileDescriptor.isInitialized) fileDescriptor.close()

        } catch (e: IOException) {
            DialogUtils2.e("", e.toString())

        }
        super.onStop()
    }

    /**
     * Shows the specified page of PDF to the screen.
     * @param index The page index.
     */
    fun showPage(index: Int) {
        // Indexes at or past the end are ignored and the current page stays; e.g. with 5 pages,
        // showPage(5) returns.
        if (pdfRenderer.pageCount <= index) {
            return
        }
        // Close the current page before opening another one.
        currentPage.close()

        val page = pdfRenderer.openPage(index)
        currentPage = page
        pageIndex = index
        // Page sizes are in points (1/72 inch), scaled to screen pixels. For example, a 612x792
        // page at 420 dpi gives a 3570x4620 bitmap.
        val bitmap = Bitmap.createBitmap(
            page.width * resources.displayMetrics.densityDpi / 72,
            page.height * resources.displayMetrics.densityDpi / 72,
            Bitmap.Config.ARGB_8888
        )
        // A null clip and a null transform render the whole page scaled to fill the bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        imageView.setImageBitmap(bitmap)

        // Update the state of the 2 control buttons for the current page index.
        val currentIndex = currentPage.index
        val pageCount = pdfRenderer.pageCount
        // For example, index 2 of 5 enables both buttons and shows "3/5". Index 4 disables Next
        // because 5 < 5 is false.
        btnPrevious.isEnabled = (0 != currentIndex)
        btnNext.isEnabled = (currentIndex + 1 < pageCount)
        txtPageCount.text = String.format("%s/%s", currentIndex + 1, pageCount)
    }
}
