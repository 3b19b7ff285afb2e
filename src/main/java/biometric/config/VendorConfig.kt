package biometric.config

import com.garnerex.core.biometric.utils.GlobalSetting

/**
 * The biometric device in use: its vendor (NONE until one is chosen), its model name, which picks
 * the RD service package for vendors with more than one (e.g. MORPHO_L1, MANTRA_L1), and whether it
 * is attached.
 */
object VendorConfig {
    @JvmStatic
    var vendor: GlobalSetting.Vendor = GlobalSetting.Vendor.NONE

    @JvmStatic
    var deviceName: String? = null

    /** Whether the device is attached. */
    @JvmStatic
    var isConnected: Boolean = false
}
