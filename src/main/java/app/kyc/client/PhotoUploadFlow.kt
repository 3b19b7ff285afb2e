package app.kyc.client

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import com.ralbevex.onboarding.utils.ApiUtils

/** Uploads one shop photo to [url] as a flow: loading, then the upload's result. */
class PhotoUploadFlow(
    clientProvider: ClientProvider, url: String, imageType: String?, latitude: String, longitude: String, part: MultipartBody.Part
) : Flow<Resource<*>> by flow({
    emit(Resource.loading(null))
    emitResult(
        clientProvider.getClient(url, true).uploadPdfPhotos(
            SyroVexBaseFragment.sessionToken.orEmpty(), KYC_CHANNEL, KYC_CHANNEL, latitude, longitude,
            ApiUtils.versionRelease, imageType.orEmpty(), part
        )
    )
})
