package com.garnerex.core.biometric.utils

/** The server environment that a biometric or face capture is made for. */
enum class BuildType {
    SIT, PRE_PROD, BETA, PROD
}
