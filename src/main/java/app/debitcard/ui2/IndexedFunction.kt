package app.debitcard.ui2

import app.beneficiary2.IfscFragment
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.garnerex.aeps.feature.elralio.api.MAtmResult

/**
 * An observer's callback for a screen, picked by index: 2 takes the retailer map of the IFSC
 * search screen and keeps the bank-details-with-city entry, whose newUrl the bank request uses.
 */
class IndexedFunction(private val target: Any, private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            2 -> {
                val data = (value as MAtmResult<*>).data as Map<*, *>?
                if (data != null) {
                    (target as IfscFragment).retailerResponse = data["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                }
            }
        }
    }
}
