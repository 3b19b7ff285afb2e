/*
 * Fetches device data through RetailerOnboardRepository and reports the outcome on two LiveData
 * streams: device data on success, message text on failure. postValue lets the Rx callbacks run
 * off the main thread. Subscriptions are collected in a CompositeDisposable that is cleared along
 * with the ViewModel.
 */
package com.ralbevex.onboarding.biometricnetwork

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbevex.onboarding.biometricnetwork.FetchDeviceDataResponseDTO.DataDTO
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class FetchDeviceDataViewModel: ViewModel() {

    private val mRetailerfetchDevicedataLiveData: MutableLiveData<DataDTO> = MutableLiveData()
    private val mRetailerFetchDeviceDataErrorLiveData: MutableLiveData<String> = MutableLiveData()
    private val mRetailerErrorCodeLiveData: MutableLiveData<RetailerErrorModel> = MutableLiveData()
    private val mCompositeDisposable = CompositeDisposable()
    private val mRetailerOnboardRepository: RetailerOnboardRepository = RetailerOnboardRepository()


    /**
     * Each call adds a new subscription without cancelling earlier ones, so overlapping calls may
     * post in any order.
     */
    fun doFetchDeviceData(dto: FetchDevicedataRequestDTO){
        mRetailerOnboardRepository.doRetailerFetchDeviceData(dto)
            .subscribe(object : SingleObserver<APBCommonRestResponse<DataDTO>>{
                override fun onError(e: Throwable) {
                    // Throwable.message can be null, so observers may receive null.
                    mRetailerFetchDeviceDataErrorLiveData.postValue(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onSuccess(response: APBCommonRestResponse<DataDTO>) {
                    // Success with authStatus 200 posts the data; success with any other
                    // authStatus posts a fixed mismatch message; otherwise the server's
                    // errorMessage is posted.
                    if(response.isSuccessful){
                        if (response.authStatus==200) {
                            mRetailerfetchDevicedataLiveData.postValue(response.data)
                        }else {
                            mRetailerFetchDeviceDataErrorLiveData.postValue("AuthToken Mismatch")

                        }
                    }else{
                        mRetailerFetchDeviceDataErrorLiveData.postValue(response.errorMessage)
                    }
                }

            })
    }

    val errorLiveData: LiveData<String> get() = mRetailerFetchDeviceDataErrorLiveData
    val fetchDeviceDataLiveData: LiveData<DataDTO> get() = mRetailerfetchDevicedataLiveData
    val retailerErrorCodeData: LiveData<RetailerErrorModel> get() = mRetailerErrorCodeLiveData

    override fun onCleared() {
        // clear disposes every pending subscription so no result posts after the ViewModel is
        // gone.
        mCompositeDisposable.clear()
        super.onCleared()
    }
}
