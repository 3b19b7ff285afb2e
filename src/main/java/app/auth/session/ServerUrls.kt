/*
 * Holds server addresses: compile-time constants taken from BuildConfig, and portal URLs that stay
 * null until configure sets them. configure must run before EDIT_MERCHANT_URL is read.
 */
package app.auth.session

import com.valtarix.BuildConfig

object ServerUrls {

    // The build's fixed domains, read under these names by the merchant and promoter screens.
    const val DOMAIN_MERCHANT_APP = BuildConfig.DOMAIN_MERCHANT_APP
    const val DOMAIN_PROMOTER_APP = BuildConfig.DOMAIN_PROMOTER_APP
    const val CONFIG_URL = BuildConfig.CONFIG_URL
    const val MERCHANT_CONSENT_MSG_URL = BuildConfig.MERCHANT_CONSENT_MSG_URL
    const val SAVE_BANNER_URL = BuildConfig.SAVE_BANNER_URL

    @JvmField
    var retailerPortalUrl: String? = null
    @JvmField
    var retailerUrl: String? = null
    @JvmField
    var retailerPortalAltUrl: String? = null
    @JvmField
    var assistPortalUrl: String? = null
    @JvmField
    var assistRangerUrl: String? = null
    @JvmField
    var assistRangerBaseUrl: String? = null
    /**
     * Because it is lateinit, reading it before configure throws
     * UninitializedPropertyAccessException, while the other URLs simply read as null.
     */
    lateinit var EDIT_MERCHANT_URL: String

    // The environment is not consulted; the same URLs are always set.
    fun configure(environment: String) {
        // Each call sets all seven values again to the same strings.
        retailerPortalUrl = "https://retailerapp.example/RetailerPortal/"
        retailerUrl = "https://retailerapp.example/Retailer/ret/"
        retailerPortalAltUrl = "https://retailerapp.example/RetailerPortal/"
        assistPortalUrl = "https://assist.example/RetailerPortal/"
        assistRangerUrl = "https://assist.example/ranger/"
        assistRangerBaseUrl = "https://assist.example/ranger/"
        EDIT_MERCHANT_URL = "https://assist.example/RetailerPortal/"
    }
}
