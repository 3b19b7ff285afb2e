/*
 * Holds optional settings: texts, amount limits and switches, each nullable and defaulting to
 * null.
 */
package com.garnerex.aeps.feature.elralio.modal.response.config

/**
 * Limits are Long and batteryThreshold Int, but switches such as isAutoSmsEnabled are Strings, not
 * Booleans; with every default set, Data() builds an empty instance.
 */
data class Data(
    val termsAndConditionConsentOtp: String? = null,
    val termsAndCondition: String? = null,
    val firmwareUpdateNotes: String? = null,
    val transactionMaxLimit: Long? = null,
    val transactionMinLimit: Long? = null,
    val batteryThreshold: Int? = null,
    val transactionMaxLimitMessage: String? = null,
    val transactionMinLimitMessage: String? = null,
    val consentDetails: String? = null,
    val consentRefKey: String? = null,
    val isAutoSmsEnabled: String? = null,
    val enableInActiveSessionTimer: String? = null,
    val enableSetPin: String? = null
)
