/*
 * One active SIM subscription as SimManager.loadSimCards records it; only mobileNumber is
 * nullable.
 */
package sim.device

data class SimCardInfo(
    val id: String,
    val mobileNumber: String?,
    val operatorName: String,
    val simTitle: String,
    val simMcc :String,
    val simMnc :String,
    val subscriptionId:String,
    val simIccId :String
)
