/*
 * Records a new request id in the shared transaction singleton. It builds an MPinScope from that
 * id, the stored imei preference and the singleton's terminal id and amount. It then emits the
 * safeApiCall result of postMPinLambda.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.zalmevex.apblib.util.AppUtils2
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

suspend fun mPinFlowLambda(
    collector: FlowCollector<Any>,
    repo: SetPINRepoImp,
    clientId: String,
    pinValue: String,
    sessionToken: String,
) {
    // A fresh request id is stored for this MPIN call and reused in its scope and headers
    val requestId = UUID.randomUUID().toString()
    // setPinCallLambda reads this id back with !!, so it relies on a value stored here first.
    MAtmTxnDataSingelton.instance.requestId = requestId
    val imei: String = AppUtils2.getPreference(
        "imei", ""
    )
    val txnData = MAtmTxnDataSingelton.instance
    // Throws if the singleton has no terminal id.
    val scope = MPinScope(
        requestId,
        imei,
        txnData.terminalId!!,
        txnData.amount
    )

    val result = repo.safeApiCall(
        { postMPinLambda(repo, requestId, clientId, pinValue, sessionToken,scope) }
    )
    collector.emit(result)
}
