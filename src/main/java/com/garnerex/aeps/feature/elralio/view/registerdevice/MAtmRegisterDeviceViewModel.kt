/*
 * Holds register-device state and starts the repository calls for activation, reactivation,
 * key-injection registration, re-registration and OTP sending, each in viewModelScope so it is
 * cancelled with the view model. Each flow is collected by a RegisterDeviceResponseCollector
 * tagged with its own number from 0 to 4, which tells the calls apart. keyInjectionRequest is the
 * shared payload: other code fills in its model and serial number. activateDevice, registerDevice
 * and reRegisterDevice send whatever it holds at the time of the call, so it must be filled first.
 * Database work runs on the IO dispatcher.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.acpl.others.IPOS
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepo
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MAtmRegisterDeviceViewModel : MAtmBaseViewModel() {

    /**
     * Mutable and reassignable; SerialNumberLoader and RegisterDeviceObserver write fields into it
     * that are read later when a request is sent.
     */
    internal var keyInjectionRequest = KeyInjectionRequest()
    val registerDeviceRepo: RegisterDeviceRepo = RegisterDeviceRepoImp()

    @JvmField
    internal val _keyInjctionResponse = MutableLiveData<MAtmResult<KeyInjectionResponse>>()
    internal val keyInjectionResponse: LiveData<MAtmResult<KeyInjectionResponse>>
        get() = _keyInjctionResponse


    @JvmField
    internal val _responseActivation = MutableLiveData<MAtmResult<TerminalDetailResponse>>()
    internal val responseActivation: LiveData<MAtmResult<TerminalDetailResponse>>
        get() = _responseActivation

    @JvmField
    internal val _responseSentOtp = MutableLiveData<MAtmResult<OtpResponse>>()
    internal val responseSentOtp: LiveData<MAtmResult<OtpResponse>>
        get() = _responseSentOtp

    private val _responseOtpVerify = MutableLiveData<MAtmResult<OtpResponse>>()
    internal val responseOtpVerify: LiveData<MAtmResult<OtpResponse>>
        get() = _responseOtpVerify

    val _allDeviceList = MutableLiveData<List<DeviceDetailEntity>>()
    internal val allDeviceList: LiveData<List<DeviceDetailEntity>>
        get() = _allDeviceList

    /**
     * Starts empty; RegisterDeviceObserver replaces it with the token from an OTP response, which
     * may be null.
     */
    internal var token: String? = ""

    /**
     * Launched without a dispatcher, so collection starts on the view model scope's main
     * dispatcher; the returned Job lets a caller cancel it.
     */
    fun activateDevice() = viewModelScope.launch {
        registerDeviceRepo.activateDevice(keyInjectionRequest).collect(RegisterDeviceResponseCollector(this@MAtmRegisterDeviceViewModel, 0))
    }

    fun getData(ipos: IPOS, macAddress: String?, callback: () -> Unit) {
        // populateKeyInjectionRequest runs on the provider's IO dispatcher and receives the
        // callback unchanged.
        viewModelScope.launch(coroutineDispatcherProvider.io) {

            populateKeyInjectionRequest(macAddress, ipos, callback)
        }
    }

    fun getDeviceDetails(macAddress: String) = viewModelScope.launch(Dispatchers.IO) {
        loadDeviceDetailsCoroutine(macAddress)
    }

    fun reActivateDevice(id: String) = viewModelScope.launch {
        registerDeviceRepo.reActivateDevice(id).collect(RegisterDeviceResponseCollector(this@MAtmRegisterDeviceViewModel, 1))
    }

    fun reRegisterDevice(token: String) = viewModelScope.launch {

        registerDeviceRepo.postReKeyInjectionReq(keyInjectionRequest, token).collect(RegisterDeviceResponseCollector(this@MAtmRegisterDeviceViewModel, 3))
    }

    fun registerDevice(token: String) = viewModelScope.launch {
        registerDeviceRepo.postKeyInjectionReq(keyInjectionRequest, token).collect(RegisterDeviceResponseCollector(this@MAtmRegisterDeviceViewModel, 2))
    }

    fun saveDeviceDetailsIntoDB() = viewModelScope.launch(Dispatchers.IO) {
        saveDeviceDetailsCoroutine()
    }


    fun sendOtp(mobileNo: String) = viewModelScope.launch {
        registerDeviceRepo.sendOtp(mobileNo).collect(RegisterDeviceResponseCollector(this@MAtmRegisterDeviceViewModel, 4))
    }

    fun updateDeviceActivationStatus(status: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        updateActiveStatusCoroutine(status)
    }

    fun verifyOtp(mobile: String, otp: String) = viewModelScope.launch {
    }
}
