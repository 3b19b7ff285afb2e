/*
 * OTP send request, with a scope naming the load-cash amount and customer.
 */
package app.request5

data class SendOTPReq(
    val userId:String,
    val clientId:String,
    val clientSecret:String,
    val serviceId:String,
    val timestamp:String,
    val scope: SendOTPScope,
){}
