/*
 * Serves as one click handler for several lists and dialogs. The integer type picks a branch, and
 * owner and item are cast to what that branch expects. Callers must pair each type with matching
 * objects, or the cast throws ClassCastException. Branches forward the choice to an adapter, log
 * an analytics event and dismiss a dialog, or log a click and open a subscription screen. position
 * is a row index in adapter branches, but a plan or event selector for types 1 and 3.
 */
package app.beneficiary

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import app.apb.error.BankListItem
import app.bootstrap.MerchantApplication
import app.binding.ConsentDialogBinding
import app.clicks.SubscriptionPagerAdapter
import app.calviren.SubscriptionFragment
import collect.reasons.ReasonAdapter
import com.zalmevex.apblib.activity.APBActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel as ReplaceLanguageModel
import app.language2.LanguageAdapter as ReplaceLanguageAdapter
import soundbox.ui.LanguageAdapter

class ClickListener : View.OnClickListener {
    /**
     * Branch selector: 0 is a bank, 1 a subscription purchase, 2 a soundbox language, 3 a dialog
     * close, 4 a reason, and any other value a replacement language.
     */
    private val type: Int
    /**
     * For type 1, this picks the plan (0, 1 or 2). For type 3, the value 3 picks the post-expiry
     * event.
     */
    private val position: Int
    /**
     * Holds an adapter, a ConsentDialogBinding for type 1, or a nullable Int banner version for
     * type 3.
     */
    private val owner: Any?
    private val item: Any?

    constructor(position: Int, owner: Any?, type: Int, item: Any?) {
        this.type = type
        this.position = position
        this.owner = owner
        this.item = item
    }

    /**
     * Sets the same fields as the other constructor, with the parameters in a different order.
     * BankListAdapter uses this form with type 0.
     */
    constructor(adapter: ListAdapter<*, *>, item: Any?, position: Int, type: Int) {
        this.type = type
        this.owner = adapter
        this.item = item
        this.position = position
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val bankAdapter = owner as BankListAdapter
                val bank = item as BankListItem
                bankAdapter.onBankClicked(bank, position)
                return
            }

            1 -> {
                val binding = owner as ConsentDialogBinding
                val pagerAdapter = item as SubscriptionPagerAdapter
                var planType = ""
                // Maps the plan index to its name; for example, position 1 gives GOLD.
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
                // The label texts shape the event name: if the title holds the average-earnings
                // wording, AVG_ is added.
                val title: String = (binding.lblProjectedEarnings as AppCompatTextView).text.toString()

                if (title.contains("Avg. Prime Earnings")) {
                    planType = "AVG_"
                }

                val upGradeText: String = (binding.txtBuy as AppCompatTextView).text.toString()

                var isUpgrade = false

                // The match is case-sensitive, so text with a capital U in Upgrade does not count
                // as an upgrade.
                if (upGradeText.contains("upgrade")) {
                    isUpgrade = true
                }

                // Worked example: position 1, the average title and upgrade text give
                // UPG_NOW_AVG_GOL_TO_GOL. Without the upgrade text, the result is
                // BUY_NOW_AVG_GOLD.
                val element: String = if (isUpgrade) {
                    "UPG_NOW_${planType}GOL_TO_${repl.substring(0, 3)}"
                } else {
                    "BUY_NOW_$planType${repl}"
                }

                // Throws NullPointerException when the pager adapter has no listener set.
                val listeners = pagerAdapter.listener!!
                // The string template turns a missing plan, or a null first value, into the text
                // null.
                val getRes = "${pagerAdapter.pricePlans[repl.uppercase()]?.first}"
                val fragment = listeners.fragment
                fragment.eventClick(element)
                // With a fragment container, the subscription screen replaces frag_container and
                // is added to the back stack. If the fragment has no activity, the safe calls skip
                // this silently.
                if (fragment.hasFragmentContainer) {
                    val subscriptionFragment: Fragment = SubscriptionFragment()
                    val arguments = Bundle()
                    arguments.putString("keySubscriptionId", getRes)
                    arguments.putBoolean("keyIsUpgrade", isUpgrade)
                    subscriptionFragment.arguments = arguments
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
                    // Nothing starts when the fragment is detached or the calling package is not
                    // in the list. callingPackage is null unless the activity was started for a
                    // result.
                    if ((callingPackage == null || trustedPackages.contains(callingPackage)) && activity != null) {
                        activity.startActivity(intent)
                    }
                }
                return
            }

            2 -> {
                val languageAdapter = owner as LanguageAdapter
                val model = item as LanguageModel
                val bundle = Bundle()

                // Spaces and hyphens become underscores. The event is logged before the adapter
                // handles the choice.
                val replace = "Click_S_box_FrgSBA_Lang_RBtn".replace("[ -]".toRegex(), "_")
                bundle.putString("version_name", "25.9.36")
                MerchantApplication.helper.mFirebaseAnalytics.logEvent(replace, bundle)

                languageAdapter.onClick(model, position)
            }

            3 -> run {
                // Here owner carries the banner version, not an adapter; a null version appears as
                // null in the event name.
                val bannerVersion = owner as Int?
                val dialog = item as AlertDialog
                if (position == 3) {
                    val bundle = Bundle()
                    val replace = "POST_EXPIRY_PRIME_RENEWAL_FOMO_CLOSE".replace("[ -]".toRegex(), "_")
                    bundle.putString("version_name", "25.9.36")
                    MerchantApplication.helper.mFirebaseAnalytics.logEvent(replace, bundle)
                } else {
                    // Example: version 2 gives C_POPUP_BUY_PRIME_BANNER_v2_CLOSE.
                    val screenMessage = "C_POPUP_BUY_PRIME_BANNER_v" + bannerVersion + "_CLOSE"
                    val bundle = Bundle()
                    val replace = screenMessage.replace("[ -]".toRegex(), "_")
                    bundle.putString("version_name", "25.9.36")
                    MerchantApplication.helper.mFirebaseAnalytics.logEvent(replace, bundle)
                }

                dialog.dismiss()
            }

            4 -> {
                val reasonAdapter = owner as ReasonAdapter
                val model = item as ReasonModel
                reasonAdapter.onClick(model, position)
            }

            else -> {
                // Every type above 4 lands here, so an unlisted type paired with other objects
                // fails these casts.
                val languageAdapter = owner as ReplaceLanguageAdapter
                val model = item as ReplaceLanguageModel
                languageAdapter.onClick(model, position)
            }
        }
    }
}
