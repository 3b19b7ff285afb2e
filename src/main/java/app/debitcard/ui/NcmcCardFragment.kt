package app.debitcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitCardRetailer.dto.DebitCard.CardsInfoDetailResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import app.physicalcard.order.CardInfoRequest
import debitcard.DebitCardResponseHolder
import org.greenrobot.eventbus.Subscribe

/**
 * The NCMC (transit) card screen that APBActivity opens for 1535 (home key "NCM", order an NCMC
 * card): DebitCardMainFragment's order and order-history rows for the NCMC product. It asks for the
 * retailer's NCMC card inventory (CardInfoRequest "NCMC") and opens the order form and the order
 * history with initiatedFrom "NCMC".
 */
class NcmcCardFragment : BaseEventFragment(), View.OnClickListener {

    private var count = ""
    private var maxQuantity = ""
    private var remainingQuantity = ""
    private var costPerCard = ""
    private var address = ""
    // Ordering stays blocked until the inventory answer arrives.
    private var nextOrderAllowed = "false"
    private var maxOrderMessage = ""
    private var notAllowedToPurchase = false

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.NCMC_CARD

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.MAIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debit_main, container, false)
        view.findViewById<View>(R.id.ordercard).setOnClickListener(this)
        view.findViewById<View>(R.id.orderHistory).setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maxOrderMessage = getString(R.string.something_went_wrong)
        if (AppUtils2.isInternetAvailable()) {
            DialogUtil.showProgress(context)
            ThreadPools.singleExecutor.submit(CardInfoRequest("NCMC"))
        } else {
            Toast.makeText(context, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /** The card-info answer (CardInfoRequest) ends the progress; a failure shows its message. */
    @Subscribe
    fun onCardsInfo(response: CardsInfoDetailResponse) {
        DialogUtil.dismissProgress()
        if (!response.isSuccessful) {
            Toast.makeText(context, response.messageText ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onCardsFetched(responseHolder: DebitCardResponseHolder?) {
        DialogUtil.dismissProgress()
        val data = responseHolder?.response?.inventory?.data ?: return
        val inventoryDetails = data.inventoryDetails ?: return
        if (inventoryDetails.isEmpty()) {
            notAllowedToPurchase = true
            return
        }
        count = data.totalUnsoldInventoryQty.toString()
        inventoryDetails.forEach { detail ->
            costPerCard = detail.cardCost.toString()
            maxQuantity = detail.unsoldInventoryQty.toString()
            remainingQuantity = detail.remainingOrderableQty.toString()
            nextOrderAllowed = detail.nextOrderAllowed.toString()
            maxOrderMessage = detail.maxOrderMessage.toString()
        }
        data.retailerAddress?.let {
            address = listOfNotNull(it.line1, it.line2, it.line3, it.city, it.state, it.country, it.zip).joinToString(" ")
        }
    }

    override fun onClick(v: View?) {
        val args = Bundle()
        args.putString("initiatedFrom", "NCMC")
        val fragment: Fragment = when (v?.id) {
            R.id.ordercard -> {
                if (notAllowedToPurchase || nextOrderAllowed == "false") {
                    Toast.makeText(context, if (notAllowedToPurchase) "You are not allowed to purchase this card" else maxOrderMessage, Toast.LENGTH_SHORT).show()
                    return
                }
                args.putString("maxQuantity", maxQuantity)
                args.putString("count", count)
                args.putString("costPerCard", costPerCard)
                args.putString("remaningqu", remainingQuantity)
                args.putString("address", address)
                args.putString("productName", "NCMC")
                DebitCardInstaDetailFragment()
            }
            R.id.orderHistory -> DebitCardOrderHistoryFragment()
            else -> return
        }
        fragment.arguments = args
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.frag_container, fragment, "CardType")?.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.f(this)
    }
}
