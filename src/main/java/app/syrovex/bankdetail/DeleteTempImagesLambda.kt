/*
 * Passes the folder that holds the fragment's current photoPath to FileUtils.deleteAllFiles.
 * Nothing happens when photoPath or its parent is null.
 */
package app.syrovex.bankdetail

import com.ralbevex.onboarding.utils.FileUtils
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import kotlinx.coroutines.CoroutineScope

class DeleteTempImagesLambda(val fragment: SyroVexShopPhotosFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.photoPath?.parent?.let { path ->
            FileUtils.deleteAllFiles(path)
        }
    }
}
