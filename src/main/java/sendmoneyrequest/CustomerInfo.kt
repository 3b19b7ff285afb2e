package sendmoneyrequest

import com.google.gson.annotations.SerializedName

/** The customer part of a multiple send-money transaction's Gson body. */
class CustomerInfo(
    @SerializedName("customerId")
    val customerId: String?
)
