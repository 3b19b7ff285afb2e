package com.ralbevex.syrovex.ui

/**
 * Argument keys that the re-KYC screens hand on to the next screen.
 */
object SyroVexConstants {
    const val SYROVEX_REQUEST_ID = "SYROVEX_REQUEST_ID"
    const val SYROVEX_UUID = "SYROVEX_UUID"
}
