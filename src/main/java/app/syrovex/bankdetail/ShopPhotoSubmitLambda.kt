/*
 * Sets the fragment view model's photoUploadResult to a new ShopPhotoUpload that pairs the
 * fragment's feSessionId with the given request. The request is captured at construction and only
 * sent when the lambda is invoked.
 */
package app.syrovex.bankdetail

import app.taldavik.ShopPhotoUpload
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.syrovex.ui.SyroVexShopPhotosFragment
import kotlinx.coroutines.CoroutineScope

class ShopPhotoSubmitLambda(private val request: ShopPhotoRequestDto, private val fragment: SyroVexShopPhotosFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.shopPhotosViewModel
        val feSessionId = fragment.feSessionId
        viewModel.photoUploadResult.value = ShopPhotoUpload(feSessionId, request)
    }
}
