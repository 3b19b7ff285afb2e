/*
 * Open ViewModel that checks and switches on the Bluetooth adapter, looks up stored details for
 * the paired device, and loads keys into it. Key loading is a two-step chain on iPos: loadKey runs
 * first, and only its success code 0 starts initDeviceOtherParams through loadMoreKeys. A non-zero
 * code from either step, or 0 once both succeed, is posted to keyLoadingResponse, which observers
 * read as the outcome.
 */
package com.garnerex.aeps.feature.elralio.view.base

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.acpl.others.IPOS
import com.garnerex.aeps.feature.elralio.db.DbManager
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.dispatcher.CoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.factories.PosObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MAtmBaseViewModel : ViewModel() {

    /**
     * Resolved on first use and then kept, so PosObject.getPosInstance() must be ready before anything
     * here touches iPos.
     */
    val iPos: IPOS by lazy { PosObject.getPosInstance() }

    val coroutineDispatcherProvider: CoroutineDispatcherProvider by lazy { CoroutineDispatcherProvider() }

    private val _keyLoading = MutableLiveData<Int>()
    val keyLoadingResponse: LiveData<Int> = _keyLoading

    /**
     * A null response does nothing, so no code is posted and observers see no result; otherwise
     * the response's data is sent to the device.
     */
    private fun loadKeys(keyInjectionResponse: KeyInjectionResponse?) {
        keyInjectionResponse?.let {
            iPos.loadKey(object : ElraLioCallBack {
                override fun data(code: Int, data: Any) {
                    // On success continue with the remaining device parameters
                    if (code == 0)
                        loadMoreKeys()
                    else
                        _keyLoading.postValue(code)
                }
            }, it.data)
        }
    }

    private fun setHardCodedValues(): KeyInjectionResponse {
        val data = Data()
        val meta = Meta("", "", 1, "")
        return KeyInjectionResponse(meta, data)
    }

    /**
     * Returns null when the phone has no Bluetooth adapter; otherwise it returns the result of the
     * enable request, where true means switching on has started, not that the adapter is already
     * on.
     */
    fun enableBluetooth(): Boolean? {
        return BluetoothAdapter.getDefaultAdapter()?.enable()
    }

    fun isBlueToothOn(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    /**
     * Runs the database lookup on the io dispatcher and hands the rows to the callback on main;
     * with no paired device, the callback is never called.
     */
    fun isDeviceActivated(callback: (List<DeviceDetailEntity>) -> Unit): Job = viewModelScope.launch(coroutineDispatcherProvider.io) {
        iPos.pairedDevice?.let { pairedDevice ->
            val data = DbManager.getDeviceDetailsDao().getDeviceDetailsEntity(pairedDevice.deviceMac)
            withContext(coroutineDispatcherProvider.main) { callback(data) }
        }
    }

    fun loadKeysIntoDevice(keyResponse: KeyInjectionResponse?) {
        loadKeys(keyResponse)
    }

    /**
     * postValue works from any thread, so the result can come back on whatever thread the device
     * callback uses; it is public, so it can also run without a prior loadKey.
     */
    fun loadMoreKeys() {
        iPos.initDeviceOtherParams(object : ElraLioCallBack {
            override fun data(code: Int, data: Any) {
                if (code == 0)
                    _keyLoading.postValue(0)
                else
                    _keyLoading.postValue(code)
            }
        })
    }
}
