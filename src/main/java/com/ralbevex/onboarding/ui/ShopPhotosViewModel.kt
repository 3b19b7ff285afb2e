/*
 * Handles shop photo work in three ways: posting photo details, uploading a photo file as a
 * multipart part with a location, and passing captured bitmaps to the screen as events. Posting
 * details and uploading files work the same way. A getter builds a new request source with a
 * switchMap pipeline to the repository, and a post method sets a request on whichever source is
 * current. So result or pdfResult must be read before the matching post call for that LiveData to
 * get its response. Capture events go through a private SingleLiveEvent that is exposed only as a
 * read-only LiveData.
 */
package com.ralbevex.onboarding.ui

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.FileResponseDTO
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.data.ShopPhotoResponseDto
import com.ralbevex.onboarding.repository.OnBoardingRepository
import com.ralbevex.onboarding.utils.SingleLiveEvent

import okhttp3.MultipartBody

class ShopPhotosViewModel : ViewModel() {
    class Request(val feSessionId: String?, val shopPhotoRequestDto: ShopPhotoRequestDto)

    /**
     * Has one subtype so far, which carries the image type label together with the captured
     * bitmap.
     */
    sealed class ShopPhotoScreenListener {
        class CapturePhotoAndType(
            val imageType: String,
            val bitmap: Bitmap
        ) :
            ShopPhotoScreenListener()
    }

    /**
     * Only this ViewModel can emit events, and observers see the read-only view below.
     */
    private val _shopPhotosScreenListener: SingleLiveEvent<ShopPhotoScreenListener> = SingleLiveEvent()
    val shopPhotosScreenListener: LiveData<ShopPhotoScreenListener>
        get() = _shopPhotosScreenListener

    /**
     * Latitude and longitude are plain strings and are passed to the repository as they are given.
     */
    class UploadPdfRequest(
        val feSessionId: String?,
        val requestBody: MultipartBody.Part,
        var latitude: String,
        var longitude: String
    )

    private var request: MutableLiveData<Request> = MutableLiveData()
    private var requestPdf: MutableLiveData<UploadPdfRequest> = MutableLiveData()

    private val onBoardingRepository = OnBoardingRepository()

    // Each read replaces the request source, so later posts feed only the newest result.
    val result: LiveData<Resource<MetaAndData<ShopPhotoResponseDto>>>
        get() {
            request = MutableLiveData()
            return request.switchMap { request ->
                onBoardingRepository.postShopPhotosData(
                    request.feSessionId,
                    request.shopPhotoRequestDto
                )
            }
        }

    /**
     * Always uploads to the fixed OnBoardingApp.UPLOAD_PHOTO_URL, and each read replaces
     * requestPdf just as result replaces request.
     */
    val pdfResult: LiveData<Resource<MetaAndData<FileResponseDTO>>>
        get() {
            requestPdf = MutableLiveData()
            return requestPdf.switchMap { request ->
                onBoardingRepository.uploadPdfPhotos(
                    OnBoardingApp.UPLOAD_PHOTO_URL,
                    request.feSessionId, request.requestBody, request.latitude, request.longitude
                )

            }
        }

    fun postShopPhotoDetail(shopPhotoRequestDto: ShopPhotoRequestDto, feSessionId: String?) {
        request.value = Request(feSessionId, shopPhotoRequestDto)
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun uploadPdfPhoto(
        feSessionId: String?,
        requestBody: MultipartBody.Part,
        latitude: String,
        longitude: String
    ) {
        requestPdf.value = UploadPdfRequest(feSessionId, requestBody, latitude, longitude)
    }

    /**
     * Uses postValue, so it can be called from any thread, but observers receive the event
     * asynchronously on the main thread.
     */
    fun listenShopPhotoEvent(imgType: String, bitmap: Bitmap) {
        _shopPhotosScreenListener.postValue(
            ShopPhotoScreenListener.CapturePhotoAndType(imgType, bitmap)
        )
    }
}
