package com.garnerex.core.biometric.utils

class GlobalSetting {
    /**
     * ScannerActivity checks DialogClickListener.vendor against MORPHO to decide whether to send
     * the OTP broadcast.
     */
    enum class Vendor {
        MANTRA, STARTEK, PRECISION, MORPHO, SECUGEN, ARATEK, NONE,
        MANTRA_MFS110, STARTEK_FM220, SECUGEN_SGI, ACPL, IRIS, EVOLUTE
    }
}
