package app.payload

import com.google.gson.annotations.SerializedName
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

/**
 * The body of the proceed-training request (SubmitTask): the session, where and on which device the
 * retailer is, and the training's language.
 */
class SubmitPayload {
    @SerializedName("feSessionId")
    private var sessionId: String? = null

    @SerializedName("latitude")
    private var latitude: String? = null

    @SerializedName("longitude")
    private var longitude: String? = null

    @SerializedName("deviceId")
    private var deviceId: String? = null

    @SerializedName("location")
    private var coordinates: String? = null

    @SerializedName("language")
    private var language: String? = null

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    /** The last latitude the location tracker saved. */
    fun applyLatitude() {
        latitude = ApblApplication.getCurrentLatitude()
    }

    fun applyLongitude() {
        longitude = ApblApplication.getCurrentLongitude()
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    /** The saved location as one "latitude,longitude" text. */
    fun applyCoordinates() {
        coordinates = AppUtils2.getLocationString()
    }

    fun setLanguage(language: String?) {
        this.language = language
    }
}
