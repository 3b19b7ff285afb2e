package sendmoneyrequest

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the multiple send-money transaction (service payments.dmt.multiple.txn): the
 * client credentials, a timestamp, the retailer, the transaction reference and the customer.
 */
class MultipleTransactionRequest(
    @SerializedName("serviceId")
    val serviceId: String?,
    @SerializedName("clientId")
    val clientId: String?,
    @SerializedName("clientSecret")
    val clientSecret: String?,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("retailerId")
    val retailerId: String?,
    @SerializedName("referenceId")
    val referenceId: String?,
    @SerializedName("customerInfo")
    val customerInfo: CustomerInfo?
)
