package com.ralbevex.syrovex.ui

import androidx.fragment.app.Fragment

import com.ralbevex.syrovex.data.request.SyroVexRequester
import com.ralbevex.syrovex.data.response.MerchantProfile

/**
 * The base of the re-KYC screens. Their shared state lives in the companion, for the whole re-KYC
 * flow: the screens, their observers and the session interceptor read and fill the same values.
 */
open class SyroVexBaseFragment : Fragment() {
    companion object {
        /** The merchant the re-KYC is for; assistedBy is set when a promoter assists. */
        var requester: SyroVexRequester = SyroVexRequester()
        var mobileNumber: String? = ""
        /** Whether the merchant himself, not a promoter, runs the re-KYC. */
        var isMerchant: Boolean = false
        /** The reference number of this re-KYC's token request. */
        var referenceNo: String? = null
        var verificationToken: String? = null
        var useCase: String? = ""

        /** The flow name that every analytics event of the re-KYC screens carries. */
        var flowName: String? = null
        /** The OTP step's names of flowName and requester. */
        val syroVexApplicationName: String? get() = flowName
        val syroVexRequester: SyroVexRequester get() = requester
        var isSelfOnboarding: Boolean = false
        var isUpdateFlow: Boolean = false
        var termsRequired: Boolean = false
        var captchaKey: String? = null

        /** Session from the initiate call; SessionInterceptor sends it with every request. */
        var sessionToken: String? = null
        var sessionTime: Long? = null
        var sessionTimeoutMessage: String? = null
        var useStoredToken: Boolean = false
        var fallbackToken: String = ""

        /** The device's location, sent as headers and stamped on shop photos. */
        var latitude: String = "0.0"
        var longitude: String = "0.0"

        /** The merchant's profile as the initiate call returns it, and its shop location. */
        var merchantProfile: MerchantProfile? = null
        var shopLatitude: String? = null
        var shopLongitude: String? = null
        var mandateDisabilityConsent: Boolean = false
        var newShopPhotoEnabled: Boolean? = null
        var isShopPhotoSubmitted: Boolean? = null
    }
}
