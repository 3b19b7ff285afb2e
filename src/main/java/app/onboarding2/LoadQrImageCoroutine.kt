/*
 * Does the same as the front-image loader but for the QR photo. The decoded bitmap goes to
 * qrBitmap and imgQrViewCamera, and its Base64 form is stored in shopPhotosDetails.qrData. It must
 * run on the main thread, and the !! throws when FileUtils returns null.
 */
package app.onboarding2

import android.net.Uri
import com.ralbevex.onboarding.utils.FileUtils

class LoadQrImageCoroutine(val fragment: ShopPhotoFragment,
    val imageUri: Uri) {

        fun load(){
            val context = fragment.requireContext()
            val photoFile = fragment.photoFile
            val imageAndPath = FileUtils.getBitmapFormUri(
                context,
                imageUri,
                photoFile
            )!!
            fragment.qrBitmap = imageAndPath.component1()
            fragment.imgQrViewCamera.setImageBitmap(fragment.qrBitmap)
            fragment.shopPhotosDetails.qrData = fragment.qrBitmap?.let { FileUtils.imageToBase64(it) }

        }
    }
