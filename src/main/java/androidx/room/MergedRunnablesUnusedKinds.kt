package androidx.room

// Kinds 6, 9 and 10 of MergedRunnables's run, moved here unchanged and left out of the build: no source builds
// MergedRunnables with them, and what they call stands nowhere in the tree (CommonWebViewFragment has no
// sendPidDataToWebView; the retailer re-KYC screen holds no referenceId, customerId or showError, and
// takes its fingerprint result through its own web bridge; DownloadReportService polls with its own
// private schedule and keeps no retry count).
private fun e_2UnusedKinds(a_4: Int, b: Any?, c: Any?, d_3: Any?) {
        when (a_4) {
            6 -> CommonWebViewFragment.sendPidDataToWebView(c as String?, b as PIDDataClass?,
                d_3 as CommonWebViewFragment?)
            9 -> {
                val errorCode = c as String
                val pidBlock = b as PIDDataClass?
                val fragment = d_3 as RetailerSyrovexFragment
                try {
                    // Only error code "0" together with a non-null PID block counts as success.
                    // Any other code, or a null block, shows the reconnect message.
                    if (errorCode == "0" && pidBlock != null) {
                        // The raw PID JSON is stored before the holder is serialized and encoded
                        // for the web view.
                        AppUtils2.storePidJson(Gson().toJson(pidBlock))
                        val referenceId = fragment.referenceId
                        val customerId = fragment.customerId
                        val holder = BiometricDataHolder(referenceId, customerId, "FMR,FIR", null, null, pidBlock, null)
                        val finalResult = AppUtils2.encodePayload(Gson().toJson(holder))
                        fragment.sendDataToWebView(finalResult)
                        AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_SUCCESS)
                    } else {
                        val message = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
                        fragment.showError(message)
                        AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_FAILURE)
                    }
                } catch (e: Exception) {
                    // A failure while serializing or sending is reported to the user and to
                    // analytics the same way as a failed capture.
                    val message = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
                    fragment.showError(message)
                    AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_FAILURE)
                }
            }
            10 -> {
                val service = b as DownloadReportService
                val maxRetryCount = c as Long
                val retryDelay = d_3 as Long
                // Because the comparison is <=, retries continue while the count equals the
                // maximum. Starting from 0 with maxRetryCount 3, four retries are scheduled
                // (counts 0 to 3) before the failure path runs.
                if (service.retryCount <= maxRetryCount) {
                    service.retryCount++
                    service.scheduleRetry(retryDelay)
                    service.checkReportStatus()
                } else {
                    // Listeners are told of the failure through the local broadcast before the
                    // download is stopped.
                    val intent = Intent("downloadFile-event-name")
                    LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
                    val applicationContext: Context? = service.applicationContext
                    // The toast is shown only when an application context exists. The broadcast
                    // above is sent either way.
                    if (applicationContext != null) {
                        val message = service.applicationContext.getString(R.string.report_not_found)
                        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                    }
                    service.stopDownload()
                }
            }
        }
}
