/*
 * Receives fragment results for a SyroLioSummaryFragment and acts only on the key that matches the
 * requestType given at construction. DENOMINATION listens for denominationRequestKey and any other
 * type for from_denomination, and results under other keys are ignored. Each handled result ends
 * with owner.requestOtp().
 */
package app.syrolio

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.google.gson.Gson
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SyroLioSummaryResultHandler : FragmentResultListener {

    constructor(
        owner: SyroLioSummaryFragment,
        requestType: Int
    ) { this.requestType = requestType
        this.owner = owner
    }

    private val requestType: Int
    private val owner: SyroLioSummaryFragment
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestType) {
            DENOMINATION -> if ("denominationRequestKey".equals(requestKey)) {
                // Concatenating with "" turns a missing denominationJson into the text "null".
                owner.denomination = "" + bundle.getString("denominationJson")
                owner.requestOtp()
            }
            else -> if ("from_denomination".equals(requestKey)) {
                val cmsTxnDataTemp: String? = bundle.getString("cmsTxnData")
                // A null or empty cmsTxnData leaves formData unchanged, but requestOtp still runs.
                if (cmsTxnDataTemp != null && cmsTxnDataTemp.length != 0) {
                    val type: Type = object : TypeToken<List<CmsTransactionData>>() {}.type
                    val replenishmentDtos: List<CmsTransactionData> =
                        Gson().fromJson(cmsTxnDataTemp, type)
                    // The parse-and-serialise round trip keeps only fields that
                    // CmsTransactionData declares. Malformed JSON throws out of this
                    // callback.
                    val cmsTxnData: String = Gson().toJson(replenishmentDtos)
                    owner.formData.put(
                        "cmsTxnData",
                        cmsTxnData
                    )
                }
                owner.requestOtp()
            }
        }
    }

    companion object {
        const val DENOMINATION = 0
    }
}
