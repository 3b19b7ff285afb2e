/*
 * Shrinks an image from a Uri into a small JPEG plus its bytes, and also names, encodes and
 * deletes image files. getBitmapFormUri reads the Uri twice, first for its bounds and then at a
 * reduced sample size, and passes the bitmap to compressImage. compressImage lowers the JPEG
 * quality until the bytes are small, decodes them back, and rotates the result by the EXIF
 * orientation of the given file. Errors inside compressImage yield a pair of nulls.
 */
package com.ralbevex.onboarding.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.content.Context
import android.util.Base64

import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.analytics.CommonUtils2
import app.util3.PdfUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.logging.Level
import java.util.logging.Logger

object FileUtils {

    private const val LOG_TAG = "FileUtils"

    /**
     * The first decode only fills outWidth and outHeight, so the stream is closed and reopened
     * because that read consumed it. Bounds of -1 mean the image could not be read, and the method
     * returns a pair of nulls.
     */
    fun getBitmapFormUri(context: Context, uri: Uri?, imageFile: File?): Pair<Bitmap?, ByteArray?>? {
        val input: InputStream? = if (uri != null) context.contentResolver.openInputStream(uri) else null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(input, null, options)
        input?.close()
        if ((options.outWidth == -1) || (options.outHeight == -1)) return Pair(null, null)
        val mOriginalHeight = options.outHeight
        val mOriginalWidth = options.outWidth
        // Downsample so the longer side ends up around 480 (landscape) or 800 (portrait) pixels
        var scale = 1
        // Square images match neither branch and keep scale 1. Example: 2000×1000 gives 2000/480 =
        // 4.16, truncated to 4. 1000×3000 gives 3.75, truncated to 3, which BitmapFactory rounds
        // down to 2.
        if (mOriginalWidth > mOriginalHeight && mOriginalWidth > 480) {
            scale = (mOriginalWidth.toFloat() / 480).toInt()
        } else if (mOriginalWidth < mOriginalHeight && mOriginalHeight > 800) {
            scale = (mOriginalHeight.toFloat() / 800).toInt()
        }
        if (scale <= 0)
            scale = 1
        val options2 = BitmapFactory.Options()
        options2.inSampleSize = scale
        options2.inDither = true
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888
        val input2: InputStream? = if (uri != null) context.contentResolver.openInputStream(uri) else null
        val resizedBitmap = BitmapFactory.decodeStream(input2, null, options2)
        input2?.close()
        return compressImage(resizedBitmap, imageFile)
    }

    /**
     * The bitmap half is null when imageFile is null, but the bytes are still returned. Any
     * exception, such as an IOException from reading EXIF data, is logged and gives Pair(null,
     * null).
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private fun compressImage(inputBitmap: Bitmap?, imageFile: File?): Pair<Bitmap?, ByteArray?>? {
        try {
            val stream = ByteArrayOutputStream()
            var quality = 100
            inputBitmap?.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            // Lower the JPEG quality in steps of 10 until the output is at most 20 KB or quality reaches 10
            while ((stream.toByteArray().size / 1024 > 20)) {
                // Integer division keeps the loop running while the output is 21 KB or more.
                // Quality goes 90, 80, … 10, and the pass at 10 ends the loop even if the bytes
                // are still larger.
                stream.reset()
                quality -= 10
                quality = if (quality > 10) quality else 10
                inputBitmap?.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                if(quality == 10) break
            }
            val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(stream.toByteArray()), null, null)
            val rotatedBitmap = if (imageFile != null && bitmap != null) determineImageRotation(imageFile, bitmap) else null
            return Pair(rotatedBitmap, stream.toByteArray())
        } catch (e: IOException) {
            Logger.getLogger(LOG_TAG).log(Level.SEVERE, e.message, e)
            FirebaseUtil.logException(FileUtils::class.java.name, "compressImage", e.message.toString())
        } catch(e: Exception) {
            Logger.getLogger(LOG_TAG).log(Level.SEVERE, e.message, e)
            FirebaseUtil.logException(FileUtils::class.java.name, "compressImage", e.message.toString())
        }
        return Pair(null, null)
    }

    /**
     * The orientation comes from the file, not from the compressed bytes. A missing tag reads as 0
     * and, like the flip values, leaves the matrix unrotated.
     */
    private fun determineImageRotation(imageFile: File, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        val orientation = ExifInterface(imageFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun imageToBase64(bitmap: Bitmap) : String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Null arguments appear as the text "null" in the name. The !! throws NullPointerException if
     * no file is created.
     */
    fun createImageFile(context: Context, imageType: String?, latitude: String?, longitude: String?, merchantNum: String?, assistedBy: String?): File {
        // Create an image file name
        val timeStamp = CommonUtils2.formatNow(SimpleDateFormat(context.getString(R.string.shop_photo_date_format)))
        val imageFileName = "${merchantNum}_${imageType}_${latitude}_${longitude}_${assistedBy}_${timeStamp}"
        return PdfUtils.createShopPhotoFile(context, imageFileName,".jpeg")!!
    }

    fun deleteAllFiles(filePath: String) {
        val file = File(filePath)
        file.deleteRecursively()
    }


}
