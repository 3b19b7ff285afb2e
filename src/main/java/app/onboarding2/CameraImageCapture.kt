/*
 * Builds an image file from the prefix, the fragment's coordinates, merchant number and assisting
 * user. It stores the file on the fragment, then hands a FileProvider URI for it to the fragment's
 * camera result launcher.
 */
package app.onboarding2

import androidx.core.content.FileProvider
import com.ralbevex.onboarding.utils.FileUtils

/**
 * Creates the fragment's photo file and launches the camera to capture into it.
 */
class CameraImageCapture(
    private val fragment: ShopPhotoFragment,
    private val filePrefix: String
) {
    suspend fun capture() {
        // Overwrites any earlier photoFile reference on the fragment.
        fragment.photoFile = FileUtils.createImageFile(
            fragment.requireContext(),
            filePrefix,
            fragment.latitude.toString(),
            fragment.longitude.toString(),
            fragment.merchantNum,
            fragment.assistedBy
        )
        // If no file is created, nothing is launched and photoFile stays null.
        fragment.photoFile?.let { file ->
            val photoURI = FileProvider.getUriForFile(
                fragment.requireContext(),
                fragment.requireContext().applicationContext.packageName + ".provider",
                file
            )
            // The authority is the package name plus ".provider", which must match the app's
            // declared FileProvider.
            fragment.cameraImageResult.launch(photoURI)
        }
    }
}
