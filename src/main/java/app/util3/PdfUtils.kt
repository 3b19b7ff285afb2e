package app.util3

import android.content.Context
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.CashWithdrawalActionLambda
import com.itextpdf.text.ExceptionConverter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import h10.f0_2
import h10.j
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger
import k20.c3_2
import k20.g3_2
import k20.i3_2
import app.render.a_2
import app.layout.e_2
import app.util4.r_2

object PdfUtils
{

    const val defaultValue: Int = 0

    @JvmStatic
    fun compressPdf(inputPath: String, outputPath: String)
    {
        // Every failure is logged and swallowed, so the caller gets no signal that compression did
        // not happen.
        try
        {
            val reader = c3_2(inputPath)
            val fOut = FileOutputStream(outputPath)
            val stamper =
                g3_2(reader, fOut)
            stamper.i()

            val stampingState = stamper.c as i3_2
            stampingState.z0 = true
            stampingState.x0 = true
            stampingState.y0 = true
            stamper.g()
            fOut.close()
            try
            {
                reader.a.b.close()
            }
            catch (e: IOException)
            {
                // This rethrow is caught by the outer catch (e: Exception) and logged like any
                // other failure.
                throw ExceptionConverter(e)
            }
        }
        catch (e: FileNotFoundException)
        {
            Logger.getLogger("y7.f")
                .log(java.util.logging.Level.SEVERE, e.message, e)
            FirebaseUtil.logException(
                PdfUtils::class.java.name,
                "compressPdf",
                e.message.toString()
            )
        }
        catch (e: Exception)
        {
            Logger.getLogger("y7.f")
                .log(java.util.logging.Level.SEVERE, e.message, e)
            FirebaseUtil.logException(
                PdfUtils::class.java.name,
                "compressPdf",
                e.message.toString()
            )
        }
    }

    fun createShopPhotoFile(
        context: Context,
        uniqueKey: String?,
        fileExtension: String): File?
    {
        var file: File? = null
        try
        {
            // NONE is enough because the value is only read on this thread. It is computed once
            // and reused for both uses below.
            val picturesFolder = lazy(LazyThreadSafetyMode.NONE, CashWithdrawalActionLambda(context, 2))

            val photoPdfLocation = File(picturesFolder.value as File, "/shop_photos")
            if (!photoPdfLocation.exists()) {
                photoPdfLocation.mkdirs()
            }
            // Returns null when uniqueKey is null. createTempFile rejects a prefix shorter than
            // three characters with IllegalArgumentException, which is caught below and also
            // yields null.
            file = uniqueKey?.let { File.createTempFile(it, fileExtension, picturesFolder.value as File) }
        } catch (e: Exception) {
            Logger.getLogger("y7.f").log(Level.SEVERE, e.message, e)
            FirebaseUtil.logException(PdfUtils::class.java.name, "createNewFile", e.message.toString())
        }
        return file
    }
    fun createPdfFromImages(context: Context, uniqueKey: String?,  imageList: ArrayList<ByteArray>): Pair<String?,Boolean>
    {
        val pdfFile = createShopPhotoFile(context, uniqueKey, ".pdf")
        val filePath = pdfFile?.path
        // The Boolean tells whether creation finished. The path is returned even on failure and is
        // null when no file could be created.
        return try {
            val document = f0_2(filePath)
            document.m.a = 9
            val writer = j(document)
            val renderContext = a_2(writer)
            for (image in imageList) {
                try {
                    // Only FileNotFoundException skips a single image. Any other exception aborts
                    // the whole PDF.
                    renderContext.J(e_2(r_2.e(image)))
                } catch (e: FileNotFoundException) {
                    Logger.getLogger("Image '$image' not found.")
                }
            }
            renderContext.close()
            Logger.getLogger("PDF file created successfully at $filePath")
            Pair(pdfFile?.path,true)
        } catch (e: Exception) {
            Logger.getLogger("Error occurred while creating PDF: ${e.message}")
            FirebaseUtil.logException(
                PdfUtils::class.java.name,
                "createPdf",
                e.message.toString()
            )
            Pair(pdfFile?.path,false)
        }
    }

    fun isAsciiLetter(c: Char): Boolean {
        return c in 'a'..'z' || c in 'A'..'Z'
    }

    fun CharSequence.isLetterRange(start: Int, end: Int, minLength: Int, maxLength: Int): Boolean {
        // Check for index out of bounds
        if (end >= length) {
            return false
        }

        // Check for length constraints
        val length = end - start + 1
        if (length < minLength || length > maxLength) {
            return false
        }

        // Check each character in the specified range
        for (index in start..end) {
            // Only ASCII letters pass, so accented and non-Latin letters are rejected.
            if (!isAsciiLetter(this[index])) {
                return false
            }
        }

        return true
    }

    fun  CharSequence.isLetterOrDigitRange(start: Int, end: Int, minLength: Int, maxLength: Int): Boolean {
        // Check for index out of bounds
        if (end >= length) {
            return false
        }

        // Check for length constraints
        val length = end - start + 1
        if (length < minLength || length > maxLength) {
            return false
        }

        // Check each character in the specified range
        for (index in start..end) {
            val char = this[index]
            // Accepts only ASCII letters and the digits 0 to 9. For example, "AB12" with start 0
            // and end 3 passes with min 4 and max 4.
            if (!isAsciiLetter(char) && !(char in '0'..'9')) {
                return false
            }
        }

        return true
    }



}
