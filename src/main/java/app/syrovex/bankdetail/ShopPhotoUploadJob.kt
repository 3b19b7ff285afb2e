/*
 * Posts a shop photo part, with the fragment's session id and shared coordinates, to the view
 * model's photoUploadStatus.
 */
package app.syrovex.bankdetail

import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import app.taldavik.PhotoUploadParams
import okhttp3.MultipartBody

fun uploadShopPhoto(file: MultipartBody.Part?, fragment: SyroVexShopPhotosFragment) {
    // A null part posts nothing.
    file?.let { it ->
        fragment.shopPhotosViewModel.photoUploadStatus.value =
            PhotoUploadParams(fragment.feSessionId, it, BaseOnBoardingFragment.mLatitude, BaseOnBoardingFragment.mLongitude)
    }
}
