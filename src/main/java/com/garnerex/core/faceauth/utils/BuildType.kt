package com.garnerex.core.faceauth.utils

/**
 * The environment the face-auth capture runs against; React passes its name (valueOf).
 */
enum class BuildType {
    SIT,
    PRE_PROD,
    PROD
}
