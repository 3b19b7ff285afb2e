package com.ralbevex.syrovex.ui

import android.content.Context

/**
 * Settings of the re-KYC module: the application context that its background tasks use, set by
 * SyroVexActivity when the flow starts.
 */
object SyroVexConfig {
    lateinit var appContext: Context
}
