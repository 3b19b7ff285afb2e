/*
 * Holds the fields of SendOTPReq plus the entered otp, under the same scope.
 */
package app.request5

data class VerifyOTPReq(
    val userId:String,
    val clientId:String,
    val clientSecret:String,
    val serviceId:String,
    val timestamp:String,
    val otp:String,
    val scope: SendOTPScope,
){}
