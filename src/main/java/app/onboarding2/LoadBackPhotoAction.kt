/*
 * Decodes the image URI into a bitmap through FileUtils, makes it the fragment's insideBitmap,
 * shows it in the inside-camera view and stores its Base64 form as the shop details' backData.
 */
package app.onboarding2

import android.net.Uri
import com.ralbevex.onboarding.utils.FileUtils

internal class LoadBackPhotoAction(private val fragment: ShopPhotoFragment, private val
imageUri: Uri) {

    operator fun invoke() {
        FileUtils.getBitmapFormUri(
            fragment.requireContext(),
            imageUri,
            fragment.photoFile)!!.apply {
            fragment.insideBitmap = this.first
            fragment.imgInsideCamera.setImageBitmap(fragment.insideBitmap)
            fragment.shopPhotosDetails.backData = fragment.insideBitmap?.let {
                FileUtils.imageToBase64(
                    it
                )
            }
        }
    }
}
