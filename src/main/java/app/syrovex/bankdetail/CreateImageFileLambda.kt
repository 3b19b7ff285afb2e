/*
 * Gets a new photo file from FileUtils.createImageFile, passing the fragment's context, the given
 * file name and the shared latitude, longitude, mobile number and assisted-by values. The result
 * is stored as the fragment's photoPath, and the camera is then launched on a content uri for that
 * file.
 */
package app.syrovex.bankdetail

import androidx.core.content.FileProvider
import com.ralbevex.onboarding.utils.FileUtils
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import kotlinx.coroutines.CoroutineScope

class CreateImageFileLambda(val fragment: SyroVexShopPhotosFragment, private val fileName: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.photoPath = FileUtils.createImageFile(
            fragment.requireContext(),
            fileName,
            SyroVexBaseFragment.latitude,
            SyroVexBaseFragment.longitude,
            SyroVexBaseFragment.mobileNumber,
            SyroVexBaseFragment.requester.assistedBy
        )
        // If createImageFile returns null, the camera is not launched. The provider authority is
        // the application package name plus ".provider", and it must match the FileProvider
        // declared for the app.
        fragment.photoPath?.let { file ->
            val uri = FileProvider.getUriForFile(fragment.requireContext(), "${fragment.requireContext().applicationContext.packageName}.provider", file)
            fragment.takePictureLauncher.launch(uri)
        }
    }
}
