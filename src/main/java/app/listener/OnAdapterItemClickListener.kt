package app.listener

import com.zalmevex.apblib.BaseEventFragment

/** The listener that a subscription plan pager hands on to its cards' buy buttons. */
interface OnAdapterItemClickListener {
    /** The plans screen: the buy buttons report their clicks through it and open the plan from it. */
    val fragment: BaseEventFragment
}
