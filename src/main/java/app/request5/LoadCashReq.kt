/*
 * Load-cash request body, with the channel and use case set to fixed defaults.
 */
package app.request5

data class LoadCashReq(
    val amount:String,
    val accessChannel:String="ANDROID",
    val customerId:String,
    val useCase:String="RETAILER_STAND_ALONE",
    val assistedBy:AssistedBy
){}
