/*
 * Turns a JSON array of image paths into an A4 PDF in the ImgToPDF folder under the app's external
 * files directory, then passes the file's absolute path to a JavaScript callback.
 * convertPicturesToPdf parses the array with Gson and hands the list to convertImageToPDF, which
 * writes one scaled image per page. Parse and write failures give an empty string in place of a
 * path.
 */
package com.ixlevio

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageToPDFConverterModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var outputFilename: String? = null

    private fun convertImageToPDF(imagesList: List<String>, fileName: String, callback: Callback) {
        var out: FileOutputStream? = null
        var file: File? = null
        try {

            val dir = File(reactContext.getExternalFilesDir(null), "ImgToPDF")
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder can't be made, opening the
                // output stream throws and the callback gets an empty string.
                dir.mkdirs()
            }

            // A file that already has this name is overwritten.
            file = File(dir, "$fileName.pdf")

            val document = Document()
            out = FileOutputStream(file)
            // The writer is attached before open() so that everything added afterwards is written
            // to out.
            PdfWriter.getInstance(document, out)
            document.open()

            for (image in imagesList) {
                // The string is passed straight to iText, which loads the image from it; an image
                // that can't be read throws and ends the whole conversion.
                val img: Image = Image.getInstance(image)
                // Scale each image to fit the page, keeping its aspect ratio
                val pageSize: Rectangle = PageSize.A4
                val fitWidth = pageSize.right - pageSize.left - document.leftMargin() - document.rightMargin()
                val fitHeight = pageSize.top - pageSize.bottom - document.topMargin() - document.bottomMargin()
                img.scalePercent(100f)
                // The smaller ratio wins so that both limits hold. For example, fitWidth 500 with
                // a plain width of 1000 gives 50, and fitHeight 800 with a plain height of 1000
                // gives 80, so 50 is used.
                var scaler = fitWidth * 100f / img.plainWidth
                val scalerY = fitHeight * 100f / img.plainHeight
                if (!(scaler < scalerY)) {
                    scaler = scalerY
                }
                img.scalePercent(scaler)
                img.indentationLeft = 0f

                document.add(img)
                // Starting a new page after each image keeps one image per page.
                document.newPage()
            }

            document.close()
            // Clearing out tells the finally block that the write finished, so the finished file
            // is neither closed again nor deleted.
            out = null

            callback.invoke(file.absolutePath)

        } catch (_de: DocumentException) {
            callback.invoke("")
        } catch (_ie: IOException) {
            callback.invoke("")
        } finally {
            // out is still set only when an exception cut the write short, so the partial file is
            // closed and then deleted.
            if (out != null) {
                try {
                    out.close()
                } catch (_ce: IOException) {
                }
                file?.delete()
            }
        }
    }

    @ReactMethod
    fun convertPicturesToPdf(jsonArray: String, fileName: String, callback: Callback) {
        // If either argument is empty the method returns without invoking the callback at all.
        if (jsonArray.isNotEmpty() && fileName.isNotEmpty()) {
            try {
                // Gson instance creation
                val gson = GsonBuilder().create()
                // Getting Type
                val type = object : TypeToken<ArrayList<String>>() {

                }.type
                // Getting data packet
                val theList = gson.fromJson<ArrayList<String>>(jsonArray, type)
                // Any exception from parsing or conversion, including runtime errors that the
                // inner method does not catch, gives an empty string.
                convertImageToPDF(theList, fileName, callback)
            } catch (e: Exception) {
                callback.invoke("")
            }
        }
    }

    /**
     * JavaScript finds the module under "ImageToPdfModule".
     */
    override fun getName() = "ImageToPdfModule"

}
