package app.beneficiary

import android.os.Bundle
import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.binding.ConsentDialogBinding
import app.clicks.SubscriptionPagerAdapter
import app.calviren.SubscriptionFragment
import com.zalmevex.apblib.activity.APBActivity
import com.pridelor.merchant.R

// Kind 1 of app.beneficiary.ClickListener's onClick (a subscription plan card's buy button), moved
// here unchanged and left out of the build: the plans pager that builds it (app.clicks.
// SubscriptionPagerAdapter) is built by no source, and what it reads (the pager's listeners and
// their fragment's hasFragmentContainer) stands nowhere in the tree.
private fun clickListenerUnusedKinds(type: Int, position: Int, owner: Any?, item: Any?) {
        when (type) {
            1 -> {
                val binding = owner as ConsentDialogBinding
                val pagerAdapter = item as SubscriptionPagerAdapter
                var planType = ""
                // Position must be 0 to 2 whenever the button text contains "upgrade". Otherwise
                // repl is "" and substring(0, 3) throws.
                val repl: String = when (position) {
                    0 -> {
                        "PLATINUM"
                    }

                    1 -> {
                        "GOLD"
                    }

                    2 -> {
                        "SILVER"
                    }

                    else -> {
                        ""
                    }
                }
                val title: String = (binding.lblProjectedEarnings as AppCompatTextView).text.toString()

                // This match and the "upgrade" match below are case-sensitive and depend on the
                // exact label text.
                if (title.contains("Avg. Prime Earnings")) {
                    planType = "AVG_"
                }

                val upGradeText: String = (binding.txtBuy as AppCompatTextView).text.toString()

                var isUpgrade = false

                if (upGradeText.contains("upgrade")) {
                    isUpgrade = true
                }

                // Example: position 1 with the average title gives "UPG_NOW_AVG_GOL_TO_GOL" when
                // upgrading, and "BUY_NOW_AVG_GOLD" otherwise.
                val element: String = if (isUpgrade) {
                    "UPG_NOW_${planType}GOL_TO_${repl.substring(0, 3)}"
                } else {
                    "BUY_NOW_$planType${repl}"
                }

                val listeners = pagerAdapter.listeners
                // If pricePlans has no entry for the plan, the template produces the text "null"
                // as the subscription id.
                val getRes = "${pagerAdapter.pricePlans[repl.uppercase()]?.first}"
                val fragment = listeners.fragment
                fragment.eventClick(element)
                // With a container, the screen is pushed onto the back stack so Back returns here.
                // Without one, a new APBActivity hosts it.
                if (fragment.hasFragmentContainer) {
                    val subscriptionFragment: Fragment = SubscriptionFragment()
                    val arguments = Bundle()
                    arguments.putString("keySubscriptionId", getRes)
                    arguments.putBoolean("keyIsUpgrade", isUpgrade)
                    subscriptionFragment.arguments = arguments
                    // If the fragment is detached, activity is null and this chain does nothing.
                    fragment.activity?.supportFragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.frag_container, subscriptionFragment)
                        ?.addToBackStack(null)
                        ?.commit()
                } else {
                    val intent = Intent(fragment.context, APBActivity::class.java)
                    intent.putExtra("whichFragmentToLoad", 1600)
                    intent.putExtra("keySubscriptionId", getRes)
                    intent.putExtra("keyIsUpgrade", isUpgrade)
                    val activity: Activity? = fragment.activity
                    val callingPackage = activity?.callingPackage
                    // Only start the activity when the caller is unknown or one of the trusted apps
                    val trustedPackages = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                        "com.ixlevio.debug", "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
                    // Without an activity, nothing is started.
                    if ((callingPackage == null || trustedPackages.contains(callingPackage)) && activity != null) {
                        activity.startActivity(intent)
                    }
                }
                return
            }
        }
}
