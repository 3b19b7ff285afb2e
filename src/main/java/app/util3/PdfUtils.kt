/*
 * Builds and rewrites PDFs and checks character spans. Image bytes go into a temp file under a
 * lazily supplied folder and are laid out in order into a compressed PDF, and an existing PDF can
 * be rewritten with full compression. The PDF methods log exceptions and report them through
 * FirebaseUtil instead of throwing, so a failure shows only as a null file or a false flag, or not
 * at all for compressPdf.
 */
package app.util3

import android.content.Context
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.CashWithdrawalActionLambda
import com.itextpdf.text.ExceptionConverter
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.itextpdf.io.image.ImageDataFactory
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.kernel.pdf.WriterProperties
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Image
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger

object PdfUtils
{

    const val defaultValue: Int = 0

    @JvmStatic
    fun compressPdf(inputPath: String, outputPath: String)
    {
        try
        {
            // The com.itextpdf.text reader and stamper do the rewrite: setFullCompression
            // compresses the output, and stamper.close() writes it to outputPath.
            val reader = PdfReader(inputPath)
            try
            {
                val fOut = FileOutputStream(outputPath)
                try
                {
                    val stamper =
                        PdfStamper(reader, fOut)
                    stamper.setFullCompression()
                    stamper.close()
                }
                finally
                {
                    fOut.close()
                }
            }
            finally
            {
                try
                {
                    reader.close()
                }
                catch (e: IOException)
                {
                    // ExceptionConverter is unchecked, so a failed reader close reaches the catch
                    // (e: Exception) below and is logged like any other error.
                    throw ExceptionConverter(e)
                }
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
            // NONE mode skips locking because the lazy value is read only on this thread; the
            // supplier's result must be a File, or the casts throw and the catch turns that into a
            // null return.
            val picturesFolder = lazy(LazyThreadSafetyMode.NONE, CashWithdrawalActionLambda(context, 2))

            val photoPdfLocation = File(picturesFolder.value as File, "/shop_photos")
            if (!photoPdfLocation.exists()) {
                photoPdfLocation.mkdirs()
            }
            // A null uniqueKey gives null. Otherwise the temp file sits directly in the supplied
            // folder, named from uniqueKey, random digits and the extension, so "shop42" with
            // ".pdf" gives shop42, then digits, then .pdf. A prefix shorter than three characters
            // throws, which also returns null.
            file = uniqueKey?.let { File.createTempFile(it, fileExtension, picturesFolder.value as File) }
        } catch (e: Exception) {
            Logger.getLogger("y7.f").log(Level.SEVERE, e.message, e)
            FirebaseUtil.logException(PdfUtils::class.java.name, "createNewFile", e.message.toString())
        }
        return file
    }
    fun createPdfFromImages(context: Context, uniqueKey: String?,  imageList: List<ByteArray>): Pair<String?,Boolean>
    {
        val pdfFile = createShopPhotoFile(context, uniqueKey, ".pdf")
        val filePath = pdfFile?.path
        return try {
            // Level 9 is the highest zlib compression. Each byte array is decoded by
            // ImageDataFactory and added as its own Image, so the pages follow the list's order.
            val writer = PdfWriter(filePath, WriterProperties().setCompressionLevel(9))
            val document = PdfDocument(writer)
            val renderContext = Document(document)
            try {
                for (image in imageList) {
                    try {
                        renderContext.add(Image(ImageDataFactory.create(image)))
                    } catch (e: FileNotFoundException) {
                        Logger.getLogger("Image '$image' not found.")
                    }
                }
            } finally {
                // Closing the Document closes the PdfDocument and the writer, which finishes the
                // file, and it runs even when adding an image fails.
                renderContext.close()
            }
            Logger.getLogger("PDF file created successfully at $filePath")
            Pair(pdfFile?.path,true)
        } catch (e: Exception) {
            Logger.getLogger("Error occurred while creating PDF: ${e.message}")
            FirebaseUtil.logException(
                PdfUtils::class.java.name,
                "createPdf",
                e.message.toString()
            )
            // On failure the path still comes back (null if no file was made) together with false,
            // so callers must check the flag.
            Pair(pdfFile?.path,false)
        }
    }

    @JvmStatic
    fun isAsciiLetter(c: Char): Boolean {
        // Only ASCII A–Z and a–z pass; accented letters such as é, and digits, return false.
        return c in 'a'..'z' || c in 'A'..'Z'
    }

    // start..end is inclusive and end must be below the length; start is not checked, so it must
    // be 0 or more. For "AB12" with start 0, end 1, min 2 and max 2, the span "AB" has length 2
    // and passes.
    @JvmStatic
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
            if (!isAsciiLetter(this[index])) {
                return false
            }
        }

        return true
    }

    // Same bounds and length rules as isLetterRange, but ASCII digits also pass: "AB12x" with
    // start 2, end 3, min 1 and max 4 checks "12" and returns true.
    @JvmStatic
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
            if (!isAsciiLetter(char) && !(char in '0'..'9')) {
                return false
            }
        }

        return true
    }



}
