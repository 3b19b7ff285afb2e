package com.ixlevio

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.itextpdf.text.DocumentException

import f20.f_2
import f20.l
import f20.w_2

import api.model.b_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import k20.r3_2

class ImageToPDFConverterModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var outputFilename: String? = null

    /**
     * Writes to ImgToPDF under the app's external files dir. An existing file with the same name
     * is overwritten.
     */
    private fun convertImageToPDF(imagesList: List<String>, fileName: String, callback: Callback) {
        try {

            val dir = File(reactContext.getExternalFilesDir(null), "ImgToPDF")
            if (!dir.exists()) {
                // If the directory cannot be created, opening the stream throws IOException, and
                // the callback receives an empty string.
                dir.mkdirs()
            }

            val file = File(dir, "$fileName.pdf")

            val document = f_2()
            r3_2.B(document, FileOutputStream(file))
            document.open()

            for (image in imagesList) {
                val img: l = l.w(image)
                // Scale each image to fit the page, keeping its aspect ratio
                val pageSize: w_2 = b_2.b
                val fitWidth = pageSize.c - pageSize.a
                val fitHeight = pageSize.d - pageSize.b
                img.D(100f)
                // The smaller ratio wins so that both limits hold. For example, fitWidth 500 with
                // M 1000 gives 50, and fitHeight 800 with Q 1000 gives 80, so 50 is used.
                var scaler = fitWidth * 100f / img.M
                val scalerY = fitHeight * 100f / img.Q
                if (!(scaler < scalerY)) {
                    scaler = scalerY
                }
                img.D(scaler)
                img.Y = 0f

                document.g(img)
                document.b()
            }

            document.close()

            callback.invoke(file.absolutePath)

        } catch (_de: DocumentException) {
            callback.invoke("")
        } catch (_ie: IOException) {
            callback.invoke("")
        }
    }

    @ReactMethod
    fun convertPicturesToPdf(jsonArray: String, fileName: String, callback: Callback) {
        // With an empty JSON string or file name, the callback is never invoked.
        if (jsonArray.isNotEmpty() && fileName.isNotEmpty()) {
            try {
                // Gson instance creation
                val gson = GsonBuilder().create()
                // Getting Type
                val type = object : TypeToken<ArrayList<String>>() {

                }.type
                // Getting data packet
                val theList = gson.fromJson<ArrayList<String>>(jsonArray, type)
                convertImageToPDF(theList, fileName, callback)
            } catch (e: Exception) {
                callback.invoke("")
            }
        }
    }

    override fun getName() = "ImageToPdfModule"

}
