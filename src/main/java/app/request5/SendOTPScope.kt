/*
 * Amount and customer scope used by both OTP send and verify requests.
 */
package app.request5

data class SendOTPScope(
    val useCase:String = "retailer.loadcash.standalone",
    val amount:String,
    val customerId:String
){
}
