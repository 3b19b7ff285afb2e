package app.support

import android.util.Log
import bluetooth.BluetoothDeviceConnection
import com.facebook.react.bridge.Promise
import com.zenlevex.bluetooth.core.ConnectionState
import com.zenlevex.bluetooth.core.ConnectEvent
import com.zenlevex.bluetooth.core.ResultCode
import com.zenlevex.bluetooth.key.FTBtKeyErrCode
import com.zenlevex.bluetooth.key.ckey.FTBluetoothKey
import com.zenlevex.bluetooth.key.ckey.FTBtKeyNativeApi
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import location.LocationChecker
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * One adapter serves many unrelated callback roles. What primary and secondary hold depends on the
 * constructor used, and a method called outside its role throws ClassCastException.
 */
class SharedCallbackAdapter(@JvmField var primary: Any?, @JvmField var secondary: Any?) : OnSuccessListener<Any?> {

    /**
     * Stores the arguments swapped. The Int is never read; it only selects this overload.
     */
    constructor(primary: Any?, secondary: Any?, ignore: Int) : this(secondary, primary)

    // The type selects which role the two fields are prepared for
    constructor(type: Int) : this(null, null) {
        // 18 prepares a serializer map plus an AtomicReference, and 29 an empty string plus a
        // list. 24 to 27 leave both fields null, and any other value puts a HashMap in secondary.
        when (type) {
            18 -> {
                this.primary = HashMap<Any?, Any?>(64)
                this.secondary = AtomicReference<Any?>()
            }
            24, 25, 26, 27 -> {}
            29 -> {
                this.primary = ""
                this.secondary = ArrayList<Any?>()
            }
            else -> this.secondary = HashMap<Any?, Any?>()
        }
    }

    /**
     * Sets the flag before notifying, so a thread waiting on mBondLock sees true when woken.
     * notify must hold that lock's monitor.
     */
    fun notifyBonded() {
        (primary as AtomicBoolean).set(true)
        synchronized((secondary as FTBluetoothKey).mBondLock) {
            ((secondary as FTBluetoothKey).mBondLock as java.lang.Object).notify()
        }
    }

    fun onConnectionStateChanged(device: BluetoothDeviceConnection?, state: ConnectionState?, reason: ConnectEvent?) {
        if (device != null && device.bluetoothDevice != null) {
            when (state) {
                ConnectionState.STATE_CONNECTING -> Log.e("FTBluetoothKey", "STATE_CONNECTING")
                ConnectionState.STATE_CONNECTED -> {
                    // A connect resets the retry budget to 2 and records the device hash in
                    // primary slot 0. It also stores the device in connectedDevMap when that map
                    // exists.
                    Log.e("FTBluetoothKey", "STATE_CONNECTED")
                    (secondary as FTBluetoothKey).reConnectTimes = 2
                    (primary as IntArray)[0] = device.hashCode()
                    if ((secondary as FTBluetoothKey).connectedDevMap != null) {
                        (secondary as FTBluetoothKey).connectedDevMap.put(device.hashCode(), device)
                    }
                    (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTKey_SUCCESS

                    // Results are written before notify, so the thread waiting on the key reads
                    // them after waking.
                    val mCondition = secondary as FTBluetoothKey
                    synchronized(mCondition) {
                        (mCondition as java.lang.Object).notify()
                    }
                }
                ConnectionState.STATE_DISCONNECTING -> Log.e("FTBluetoothKey", "STATE_DISCONNECTING")
                ConnectionState.STATE_DISCONNECTED -> {
                    Log.e("FTBluetoothKey", "STATE_DISCONNECTED")
                    // Only DISCONNECT and CONNECT_FAIL act; other reasons just log.
                    if (reason == ConnectEvent.DISCONNECT) {
                        (secondary as FTBluetoothKey).reConnectTimes = 2
                        (secondary as FTBluetoothKey).connectedDevMap.remove(device.hashCode())
                        (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTkey_CONNECTION_BROKEN
                        FTBtKeyNativeApi.native_onConnectionBroken(device.hashCode(), device.getIdentifier(), device.bluetoothDevice.address)

                        val mCondition = secondary as FTBluetoothKey
                        synchronized(mCondition) {
                            (mCondition as java.lang.Object).notify()
                        }
                    } else if (reason == ConnectEvent.CONNECT_FAIL) {
                        // From a budget of 2, up to two reconnects are tried. A zero budget skips
                        // connect, and a refused connect reports failure and resets the budget.
                        if ((secondary as FTBluetoothKey).reConnectTimes > 0 && device.connect(
                                (secondary as FTBluetoothKey).mContext,
                                this
                            ) == ResultCode.FT_SUCCESS
                        ) {
                            (secondary as FTBluetoothKey).reConnectTimes--
                        } else {
                            (secondary as FTBluetoothKey).reConnectTimes = 2
                            (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTkey_CONNECT_FAILED

                            val mCondition = secondary as FTBluetoothKey
                            synchronized(mCondition) {
                                (mCondition as java.lang.Object).notify()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val response = result as LocationSettingsResponse
        (secondary as LocationChecker).onSettingsSatisfied()
        (primary as Promise).resolve(null)
    }
}
