/*
 * Sends a tap on a beneficiary row to one of four BeneListAdapter callbacks, chosen by type, and
 * passes the beneficiary and its row position.
 */
package app.beneficiary

import android.view.View
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO

class BeneClickListener(
    private val listener: BeneListAdapter,
    private val bene: FetchBeneResponseDTO.BeneData,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                listener.globalBeneCallback(bene, position)
            }

            1 -> {
                listener.sendMoneyCallback(bene, position)

            }

            2 -> {
                listener.deleteCallback(bene, position)

            }

            else -> {
                // Every type other than 0, 1 or 2 ends up here, so any unknown code runs the
                // verify callback.
                listener.verifyCallback(bene, position)
            }
        }
    }
}
