package app.taldavik

import app.kyc.client.PhotoUploadFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.ralbevex.onboarding.OnBoardingApp

/**
 * ShopPhotoUploadMapper
 *
 * Maps photo upload parameters to the LiveData of a shop photo upload.
 *
 * Property: viewModel
 *  [viewModel] holds the repository used for the upload.
 */
internal class ShopPhotoUploadMapper(val viewModel: ShopPhotoViewModel) : (Any) -> LiveData<SyroVexApiResult> {
    override fun invoke(parameters: Any) : LiveData<SyroVexApiResult> {
        // Any parameter other than PhotoUploadParams throws ClassCastException here. Each call
        // builds a new upload flow and LiveData.
        val params = parameters as PhotoUploadParams
        return PhotoUploadFlow(viewModel.repository,OnBoardingApp.UPLOAD_PHOTO_URL,params.imageType,params.latitude,params.longitude,params.requestBody).asLiveData()
    }
}
