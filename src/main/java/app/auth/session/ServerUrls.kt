package app.auth.session

import com.valtarix.BuildConfig

object ServerUrls {

    val DOMAIN_MERCHANT_APP: String = BuildConfig.DOMAIN_MERCHANT_APP

    var retailerPortalUrl: String? = null
    var retailerUrl: String? = null
    var retailerPortalAltUrl: String? = null
    var assistPortalUrl: String? = null
    var assistRangerUrl: String? = null
    var assistRangerBaseUrl: String? = null

    // The environment is not consulted; the same URLs are always set.
    fun configure(environment: String) {
        retailerPortalUrl = "https://retailerapp.example/RetailerPortal/"
        retailerUrl = "https://retailerapp.example/Retailer/ret/"
        retailerPortalAltUrl = "https://retailerapp.example/RetailerPortal/"
        assistPortalUrl = "https://assist.example/RetailerPortal/"
        assistRangerUrl = "https://assist.example/ranger/"
        assistRangerBaseUrl = "https://assist.example/ranger/"
    }
}
