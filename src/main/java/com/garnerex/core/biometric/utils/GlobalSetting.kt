package com.garnerex.core.biometric.utils

class GlobalSetting {
    /**
     * ScannerActivity checks DialogClickListener.vendor against MORPHO to decide whether to send
     * the OTP broadcast.
     */
    enum class Vendor {
        MANTRA, STARTEK, PRECISION, MORPHO, SECUGEN, ARATEK, NONE
    }
}
