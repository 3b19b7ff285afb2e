package app.analytics

/**
 * The app's analytics helper, one for the whole app: the CMS action buttons take it before they
 * log their renewal and prime-banner events.
 */
class AnalyticsHelper private constructor() {
    companion object {
        @JvmStatic
        val instance: AnalyticsHelper by lazy { AnalyticsHelper() }
    }
}
