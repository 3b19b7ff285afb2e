package collectdata

/**
 * What the soundbox collection flow has learnt so far: the tokens and IMEI length bounds from the
 * OTP step, the device found for the IMEI, the reasons offered and the submitted result. One
 * instance lives until the collection screen closes and clears it.
 */
class CollectData {
    var verificationToken: String? = null
    var authToken: String? = null
    var minImeiLength: String = "0"
    var maxImeiLength: String = "0"
    var collectId: String? = null
    var merchantName: String? = null
    var merchantAddress: String? = null
    var merchantNumber: String? = null
    var deviceActivationDate: String? = null
    var currentDeviceImei: String? = null
    var currentSimNumber: String? = null
    var deviceSimLabel: String? = null
    var rangerNumber: String? = null
    var rentalDue: String? = null
    var collectionReasons: Map<String, String> = mapOf()
    var successMessage: String? = null
    var successDescription: String? = null
    var deviceCollectionDate: String? = null

    companion object {
        private const val KEY = "collect"

        @JvmStatic
        val cache: HashMap<String, CollectData> = HashMap()

        @JvmStatic
        var current: CollectData? = null

        @JvmStatic
        val holder: Companion
            get() = this

        @JvmStatic
        fun getInstance(): CollectData = current ?: cache.getOrPut(KEY) { CollectData() }.also { current = it }
    }
}
