/*
 * Base for repositories that builds the header maps sent with API requests and holds the shared
 * Retrofit services, the database handle and a dispatcher provider. Every header map carries the
 * access token, version, channel, login location, a stored device identifier and a freshly
 * generated front-end session id. The variants add RD device details, a Bearer authorization token
 * or a transaction hash. generateHash takes a request id among its inputs, and
 * getTransactionHeaderMap accepts both a request id and a hash as arguments.
 */
package com.garnerex.aeps.feature.elralio.repository

import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmApiInterface
import com.garnerex.aeps.feature.elralio.api.NetworkManager
import com.garnerex.aeps.feature.elralio.db.DbManager
import com.garnerex.aeps.feature.elralio.db.ElraLioDatabase
import com.garnerex.aeps.feature.elralio.dispatcher.RealCoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils

import java.util.UUID

abstract class BaseMAtmRepo : BaseApiResponse() {

    /**
     * Each call generates new random session and request ids, so the ids differ between calls. The
     * stored device identifier defaults to an empty string when absent.
     */
    fun getHeaderMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val token = AppUtils2.getToken()
        val ver = MAtmConstants.VER_VALUE
        val feSessionId = UUID.randomUUID().toString()
        val xRequestId = UUID.randomUUID().toString()
        val channel = MAtmConstants.DEFAULT_CHANNEL
        val location = AppUtils2.getLoginLocation()
        val uuid = AppUtils2.getPreference("imei", "") //Get IMEI
        map["x-access-token"] = token
        map[MAtmConstants.VER] = ver
        map[MAtmConstants.FE_SESSION_ID] = feSessionId
        map[MAtmConstants.X_REQUEST_ID] = xRequestId
        map[MAtmConstants.ACCESS_CHANNEL] = channel
        map[MAtmConstants.LOCATION_RET] = location
        map[MAtmConstants.UUID] = uuid
        return map
    }

    fun getBiometricHeaderMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val token = AppUtils2.getToken()
        val ver = MAtmConstants.VER_VALUE
        val feSessionId = UUID.randomUUID().toString()
        val xRequestId = UUID.randomUUID().toString()
        val channel = MAtmConstants.DEFAULT_CHANNEL
        val location = AppUtils2.getLoginLocation()
        val uuid = AppUtils2.getPreference("imei", "") //Get IMEI
        map["x-access-token"] = token
        map[MAtmConstants.VER] = ver
        map[MAtmConstants.FE_SESSION_ID] = feSessionId
        map[MAtmConstants.X_REQUEST_ID] = xRequestId
        map[MAtmConstants.ACCESS_CHANNEL] = channel
        map[MAtmConstants.LOCATION_RET] = location
        map[MAtmConstants.UUID] = uuid
        // deviceDetails is added only when both the provider code and the model id are stored,
        // joined as code/model, for example "P1/M2".
        val deviceCode = AppUtils2.getPreference("rdProviderCode", null)
        if (deviceCode != null) {
            val deviceId = AppUtils2.getPreference("rdModelID", null)
            if (deviceId != null) {
                map["deviceDetails"] = "$deviceCode/$deviceId"
            }
        }
        // Each remaining RD preference is copied under its own key only when present, so an absent
        // value leaves its header out instead of sending an empty one.
        val rdServiceId = AppUtils2.getPreference("rdServiceID", null)
        if (rdServiceId != null) {
            map["rdServiceID"] = rdServiceId
        }
        val rdServiceVersion = AppUtils2.getPreference("rdServiceVersion", null)
        if (rdServiceVersion != null) {
            map["rdServiceVersion"] = rdServiceVersion
        }
        val rdCode = AppUtils2.getPreference("rdCode", null)
        if (rdCode != null) {
            map["rdCode"] = rdCode
        }
        return map
    }

    fun getSessionHeaderMap(
        requestId: String = UUID.randomUUID().toString(),
        token: String = AppUtils2.getMatmString(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN,
            ""
        )
    ): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val accessToken = AppUtils2.getToken()
        val ver = MAtmConstants.VER_VALUE
        val feSessionId = UUID.randomUUID().toString()
        val channel = MAtmConstants.DEFAULT_CHANNEL
        val location = AppUtils2.getLoginLocation()
        val uuid = AppUtils2.getPreference("imei", "") //Get IMEI

        map["x-access-token"] = accessToken
        map[MAtmConstants.VER] = ver
        map[MAtmConstants.FE_SESSION_ID] = feSessionId
        map[MAtmConstants.X_REQUEST_ID] = requestId
        map[MAtmConstants.ACCESS_CHANNEL] = channel
        map[MAtmConstants.LOCATION_RET] = location
        map[MAtmConstants.UUID] = uuid
        map[MAtmConstants.AUTHORIZATION] = "Bearer $token"
        return map
    }

    fun getTransactionHeaderMap(
        requestId: String = UUID.randomUUID().toString(),
        hash: String,
        token: String = AppUtils2.getMatmString(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN,
            ""
        )
    ): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val accessToken = AppUtils2.getToken()
        val ver = MAtmConstants.VER_VALUE
        val feSessionId = UUID.randomUUID().toString()
        val channel = MAtmConstants.DEFAULT_CHANNEL
        val location = AppUtils2.getLoginLocation()
        val uuid = AppUtils2.getPreference("imei", "") //Get IMEI

        map["x-access-token"] = accessToken
        map[MAtmConstants.VER] = ver
        map[MAtmConstants.FE_SESSION_ID] = feSessionId
        map[MAtmConstants.X_REQUEST_ID] = requestId
        map[MAtmConstants.HASH] = hash
        map[MAtmConstants.ACCESS_CHANNEL] = channel
        map[MAtmConstants.LOCATION_RET] = location
        map[MAtmConstants.UUID] = uuid
        map[MAtmConstants.AUTHORIZATION] = "Bearer $token"
        return map
    }

    /**
     * Unlike the session and transaction variants, this one needs the Bearer token passed in
     * explicitly instead of reading it from stored preferences.
     */
    fun getVerifyHeaderMap(
        token: String,
        requestId: String = UUID.randomUUID().toString()
    ): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val accessToken = AppUtils2.getToken()
        val ver = MAtmConstants.VER_VALUE
        val feSessionId = UUID.randomUUID().toString()
        val channel = MAtmConstants.DEFAULT_CHANNEL
        val location = AppUtils2.getLoginLocation()
        val uuid = AppUtils2.getPreference("imei", "") //Get IMEI
        map["x-access-token"] = accessToken
        map[MAtmConstants.VER] = ver
        map[MAtmConstants.FE_SESSION_ID] = feSessionId
        map[MAtmConstants.X_REQUEST_ID] = requestId
        map[MAtmConstants.ACCESS_CHANNEL] = channel
        map[MAtmConstants.LOCATION_RET] = location
        map[MAtmConstants.UUID] = uuid
        map[MAtmConstants.AUTHORIZATION] = "Bearer $token"
        return map
    }

    /**
     * Both services are created when a repository is constructed. The activity-log service differs
     * only in the OkHttp client passed to NetworkManager.
     */
    val apiService: MAtmApiInterface = NetworkManager.getElraLioInterface()
    val activityLogApiService: MAtmApiInterface =
        NetworkManager.getElraLioInterface(NetworkManager.getActivityLogOkHttpClient())

    /**
     * The database is fetched lazily on first access, so a repository that never touches it does
     * not open it.
     */
    val elraLioDb: ElraLioDatabase by lazy { DbManager.getElraLioDb() }

    fun generateHash(
        terminalId: String,
        xRequestId: String,
        tranType: String,
        maskCardNo: String,
        amount: String,
        salt: String
    ): String {
        // Fields are joined with '#' in a fixed order before hashing, for example
        // T1#R1#SALE#XXXX1234#100#s. Changing the order or the separator changes the resulting
        // hash.
        return MAtmUtils.stringToHash("$terminalId#$xRequestId#$tranType#$maskCardNo#$amount#$salt")!!
    }

    val coroutineDispatcherProvider = RealCoroutineDispatcherProvider()
}
