/*
 * Loads a picked image into ShopPhotoFragment as its front shop photo. load decodes the bitmap
 * from imageUri using the fragment's photoFile, shows it in imgOutsideCamera, and stores its
 * Base64 form in shopPhotosDetails.frontData. It touches views, so it must run on the main thread,
 * and it throws if decoding returns null.
 */
package app.onboarding2

import android.net.Uri
import com.ralbevex.onboarding.utils.FileUtils

class LoadFrontImageCoroutine (val fragment: ShopPhotoFragment,
                               val imageUri: Uri) {

        fun load(){
            val context = fragment.requireContext()
            val photoFile = fragment.photoFile
            val imageAndPath = FileUtils.getBitmapFormUri(
                context,
                imageUri,
                photoFile
            )!!
            fragment.outsideBitmap = imageAndPath.component1()
            fragment.imgOutsideCamera.setImageBitmap(fragment.outsideBitmap)
            fragment.shopPhotosDetails.frontData = fragment.outsideBitmap?.let {
                FileUtils.imageToBase64(
                    it
                )
            }

        }
    }
