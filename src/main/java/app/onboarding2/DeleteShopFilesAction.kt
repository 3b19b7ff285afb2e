/*
 * Hands the folder of the fragment's photo file to FileUtils.deleteAllFiles, skipping when the
 * file or its parent is null.
 */
package app.onboarding2

import com.ralbevex.onboarding.utils.FileUtils

internal class DeleteShopFilesAction(private val fragment: ShopPhotoFragment) {

    operator fun invoke() {

        fragment.photoFile?.let {
            val fileDirectory = it.parent
            fileDirectory?.let {
                FileUtils.deleteAllFiles(it)
            }
        }
    }


}
