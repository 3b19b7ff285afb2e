/*
 * Sends a full-screen notification setting to a repository and turns its asynchronous callback
 * into LiveData updates for an observing screen. A response whose isSuccessful check passes goes
 * to mSettingLiveData. A callback error or a response that fails the check goes to
 * mErrorModelLiveData. Callback errors first pass through apiErrorReceived, which fills a blank
 * message with a generic string resource and drops any error whose type is null.
 */
package com.pridelor.merchant.core.websocket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.logging2.ProcessUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource

class SettingsViewModel : ViewModel() {

    private val settingRepo = SettingsRepository()
    /**
     * Only ever receives responses that passed isSuccessful, so observers never see a failed
     * response here.
     */
    var mSettingLiveData: MutableLiveData<MetaAndData<Any>> = MutableLiveData()
    var mErrorModelLiveData: MutableLiveData<ErrorDto> = MutableLiveData()


    private fun apiErrorReceived(errorDto: ErrorDto) {
        // An error with a null type reaches no LiveData, so observers are not told about it.
        if (errorDto.type != null) {
            if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                Resource.toString(R.string.something_went_wrong_please_try)
            mErrorModelLiveData.value = errorDto
        }
    }

    fun saveSettingsNotifications(merFullScreenNotification: String) {
        settingRepo.saveNotificationsSettings(merFullScreenNotification,
            object : IViewCallback<MetaAndData<Any>> {
                override fun onError(
                    errorMessage: String, errorCode: Int, dataObject: MetaAndData<Any>?
                ) {
                    apiErrorReceived((ErrorDto(Any(), errorCode, errorMessage)))
                }

                override fun onSuccess(dataObject: MetaAndData<Any>?) {
                    if (dataObject!!.isSuccessful()) {
                        mSettingLiveData.value = dataObject
                    } else {
                        // An unsuccessful response goes straight to the error LiveData and skips
                        // apiErrorReceived, so a blank description is not replaced with the
                        // generic message.
                        mErrorModelLiveData.value = ErrorDto(
                            Any(),
                            dataObject.meta?.status!!,
                            dataObject.meta?.description
                        )
                    }
                }
            })
    }
}
