package biometric.config

import com.garnerex.core.biometric.utils.GlobalSetting

/**
 * The biometric device in use: its vendor (NONE until one is chosen) and its model name, which
 * picks the RD service package for vendors with more than one (e.g. MORPHO_L1, MANTRA_L1).
 */
object VendorConfig {
    @JvmStatic
    var vendor: GlobalSetting.Vendor = GlobalSetting.Vendor.NONE

    @JvmStatic
    var deviceName: String? = null
}
