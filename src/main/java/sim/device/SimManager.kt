/*
 * Reads the device's active SIM subscriptions into SimCardInfo records and turns one of them into
 * a SimBindingDeviceInfo. loadSimCards checks a permission chosen by Android version, rebuilds one
 * list held by the instance and returns that same list. The companion caches one SimManager built
 * on the application context and offers buildDeviceInfo, which needs a SimCardInfo from
 * loadSimCards.
 */
package sim.device

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.support.v4.media.Holder
import android.telephony.SmsManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.text.format.Formatter
import androidx.compose.foundation.shape.StringHelpers
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils
import dateutil.DateFormatter

class SimManager(context: Context) {

    /**
     * Reused across calls: loadSimCards clears and refills it and returns this same instance, so a
     * list returned earlier changes too.
     */
    private val simCards = ArrayList<SimCardInfo>();
    lateinit var sendSMSStatus: Holder
    /**
     * Overwritten for each subscription in the loop; they only carry the latest codes into that
     * SimCardInfo.
     */
    private var mcc:String?="";
    private var mnc:String?="";

    /**
     * From API 31 the manager comes from the context's system service; older versions use the
     * deprecated default instance.
     */
    private val smsManager: SmsManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(SmsManager::class.java)
    } else {
        @Suppress("DEPRECATION")
        SmsManager.getDefault()
    };

    fun loadSimCards(context: Context): ArrayList<SimCardInfo> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the read depends on READ_PHONE_NUMBERS; without it nothing is
            // cleared and the previous list is returned.
            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS)) {
                // The list is null when no SIM is active.
                val simCardList: List<SubscriptionInfo> =
                    SubscriptionManager.from(context).activeSubscriptionInfoList ?: emptyList()
                simCards.clear()
                for (subInfo in simCardList) {
                    // API 29 and up give the codes as strings; older versions give ints, turned
                    // into text with toString.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        mcc = subInfo.mccString
                        mnc = subInfo.mncString
                    } else {
                        mcc = subInfo.mcc.toString()
                        mnc = subInfo.mnc.toString()
                    }
                    // The id is the 1-based slot: slot index 0 becomes "1".
                    simCards.add(
                        SimCardInfo(
                        DateFormatter.nonNull((subInfo.simSlotIndex + 1).toString()),
                        DateFormatter.nonNull(subInfo.number),
                        DateFormatter.nonNull(subInfo.carrierName?.toString()),
                        DateFormatter.nonNull(subInfo.displayName?.toString()),
                        DateFormatter.nonNull(mcc),
                        DateFormatter.nonNull(mnc),
                        DateFormatter.nonNull(subInfo.subscriptionId.toString()),
                        DateFormatter.nonNull(subInfo.iccId.toString())
                    )
                    )
                }
            }
        } else {
            // Before Android 11, READ_PHONE_STATE guards the same read, done as in the branch
            // above.
            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                // The list is null when no SIM is active.
                val simCardList: List<SubscriptionInfo> =
                    SubscriptionManager.from(context).activeSubscriptionInfoList ?: emptyList()
                simCards.clear()
                for (subInfo in simCardList) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        mcc = subInfo.mccString
                        mnc = subInfo.mncString
                    } else {
                        mcc = subInfo.mcc.toString()
                        mnc = subInfo.mnc.toString()
                    }
                    simCards.add(
                        SimCardInfo(

                            DateFormatter.nonNull((subInfo.simSlotIndex + 1).toString()),
                            DateFormatter.nonNull(subInfo.number),
                            DateFormatter.nonNull(subInfo.carrierName?.toString()),
                            DateFormatter.nonNull(subInfo.displayName?.toString()),
                            DateFormatter.nonNull(mcc),
                            DateFormatter.nonNull(mnc),
                            DateFormatter.nonNull(subInfo.subscriptionId.toString()),
                            DateFormatter.nonNull(subInfo.iccId.toString())
                        )
                    )
                }
            }
        }
        // Empty when no subscription is active, or when the first call lacks the permission.
        return simCards
    }




    companion object {
        private var instance: SimManager? = null

        /** The companion itself, which hands out the one SimManager of the app. */
        val holder: Companion
            get() = this

        /**
         * Builds the manager from the application context on the first call and returns the cached
         * one afterwards.
         */
        fun getInstance(context: Context): SimManager =
            instance ?: SimManager(context.applicationContext).also { instance = it }

        @JvmStatic
        public fun buildDeviceInfo(context: Context,simCardInfo:SimCardInfo,deviceImei:String,subscriptionId:String): SimBindingDeviceInfo {

            // Example: mcc "111", mnc "22" and slot id "1" give "11122_1".
            val simId:String="${simCardInfo.simMcc}${simCardInfo.simMnc}_${simCardInfo.id}";
            // deviceImei needs at least 6 characters or substring(3,6) throws; for
            // "123456789012345" it takes "456".
            return SimBindingDeviceInfo(
                    imei = deviceImei,
                    simId = StringHelpers.k(simId, '_', deviceImei.substring(3,6)),
                    slotId = simCardInfo.id,
                    deviceMake = android.os.Build.MANUFACTURER,
                    deviceModel = Build.MODEL,
                    deviceIdentifier = deviceImei,
                    osVersion = Build.VERSION.RELEASE,
                    ip =
                    (if (AppUtils2.getLocalIpAddress() == null) {
                        // Used when AppUtils2.getLocalIpAddress returns null: the Wi-Fi
                        // connection's int address as dotted text, or empty if the Wi-Fi service
                        // is unavailable.
                        val w =
                            (context.applicationContext.getSystemService(
                                Context.WIFI_SERVICE) as WifiManager?)?.let {
                                Formatter.formatIpAddress(it.connectionInfo.ipAddress)
                            } ?: run { "";
                            }
                        w
                    } else {
                        AppUtils2.getLocalIpAddress()
                }),
                    subscriptionId = subscriptionId
                )

        }
    }
}
