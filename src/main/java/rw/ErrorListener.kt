package rw

import com.zalmevex.apblib.ApblApplication

/**
 * A merged helper's instance that holds an endpoint by kind: 22 is the payment hub's common
 * initiate-payment call (JalbevexPayHubRequest). Production and "uat" use the path as it is; other
 * environments get the "fineserve/" prefix, as the insurance platform's other calls do.
 */
class ErrorListener(@JvmField val kind: Int, @JvmField val mode: Int) {

    fun endpointUrl(): String {
        require(kind == 22) { "No endpoint of kind $kind" }
        val path = "insurancePlatform/api/v1/common/initiatePayment"
        return if (ApblApplication.isProduction || ApblApplication.environment == "uat") path else "fineserve/$path"
    }
}
