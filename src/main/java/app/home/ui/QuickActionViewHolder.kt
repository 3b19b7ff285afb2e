/*
 * Holds one quick-action tile's views and handles taps on it. A tap looks up the current item in
 * the adapter's list and routes to the module named by its deep link's authority. It also sends a
 * tracking event named after that link. Separately, the item's lowercased label picks one of a
 * fixed set of analytics event names. Each branch builds a bundle, adds version_name to it, and
 * passes the derived name and the bundle to AnalyticsAndTextHelpers.z. Labels outside that set
 * produce no analytics event.
 */
package app.home.ui

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import analytics.AppHelpers
import app.deeplink.ModuleRouter
import app.bootstrap.MerchantApplication

import com.pridelor.merchant.R
import com.pritanor.android.Smartech

import java.lang.ref.WeakReference

class QuickActionViewHolder(
    val adapter: QuickActionAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * titleView and iconView are filled in by QuickActionAdapter.onBindViewHolder, not here.
     */
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val quickActionRelativeLayout: RelativeLayout = itemView.findViewById(R.id.rl_quick_action)
    val iconView :ImageView = itemView.findViewById(R.id.iv_icon)

    init {
        // Only the inner layout gets the listener, which is why onClick checks for its id. Taps
        // elsewhere on the row are not handled by this holder.
        quickActionRelativeLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view has no id, so the click is ignored.
        val id = v?.id ?: return
        // -1 is RecyclerView's no-position value, seen while the holder is being removed or before
        // its position is known. Indexing items with it would throw.
        if(id == R.id.rl_quick_action && adapterPosition != -1){
            // The position is read at click time, so it reflects the current list rather than the
            // list at bind time.
            val item = adapter.items[adapterPosition]
            val uri = Uri.parse(item?.deepLink)
            // When the link has no authority, routing and the tracking event are skipped, but the
            // label-based analytics below still run.
            uri.authority?.let { authority ->
                val context = adapter.context
                // The cast requires the adapter's context to be an Activity.
                ModuleRouter.routeModule(authority, context as Activity, null)
                val params = hashMapOf<String, Any>(
                    "name" to "Quick Action events",
                    "appVersion" to "25.9.36"
                )
                // The event name is the raw deep link with a quick_ prefix. The context is handed
                // over inside a weak reference.
                Smartech.getInstance(WeakReference(context)).trackEvent("quick_${item?.deepLink}", params)
            }
        // Lowercasing makes the match case-insensitive, so a label "Pay Bill" reaches the "pay
        // bill" branch. A when branch matches the whole string, so "recharge history" never falls
        // into "recharge".
        item?.label?.lowercase()?.let {
                when (it) {
                    "recharge" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_RECHARGES", "eventType",
                            "C_HOME_QUICK_ACTION_RECHARGES", "eventName"
                        )
                        // Each space or hyphen becomes an underscore. This constant has neither,
                        // so eventName equals it unchanged, and the same holds in every branch
                        // below.
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_RECHARGES", "_")
                        // version_name is added after the bundle is built, so it goes out together
                        // with the event type and name.
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        // The derived eventName and the bundle are passed on to z.
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "comprehensive health cover" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_HEALTH_COVER", "eventType",
                            "C_HOME_QUICK_ACTION_HEALTH_COVER", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_HEALTH_COVER", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "shop insurance" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_SHOP_INSURANCE", "eventType",
                            "C_HOME_QUICK_ACTION_SHOP_INSURANCE", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_SHOP_INSURANCE", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }


                    "dth" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_DTH", "eventType",
                            "C_HOME_QUICK_ACTION_DTH", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_DTH", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "pay bill" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_PAY_BILL", "eventType",
                            "C_HOME_QUICK_ACTION_PAY_BILL", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_PAY_BILL", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "recharge history" -> {
                        // This branch follows the same steps as the others; only the event name
                        // differs.
                        val bundle = AppHelpers.createBundle(
                            "Click_Home_AdapHomeQckAcn_RcrgHstry_Btn", "eventType",
                            "Click_Home_AdapHomeQckAcn_RcrgHstry_Btn", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("Click_Home_AdapHomeQckAcn_RcrgHstry_Btn", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "upgrade" -> {
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_UPGRADE", "eventType",
                            "C_HOME_QUICK_ACTION_UPGRADE", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_UPGRADE", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "whatsapp" -> {
                        // The label matched here is "whatsapp", while the event name refers to
                        // chat.
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_CHAT_NOW", "eventType",
                            "C_HOME_QUICK_ACTION_CHAT_NOW", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_CHAT_NOW", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }

                    "merchant prime" -> {
                        // This is the last matched label; any other label ends the click with no
                        // analytics event.
                        val bundle = AppHelpers.createBundle(
                            "C_HOME_QUICK_ACTION_PRIME_BUY", "eventType",
                            "C_HOME_QUICK_ACTION_PRIME_BUY", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("C_HOME_QUICK_ACTION_PRIME_BUY", "_")
                        bundle.putString("version_name", "25.9.36")
                        val tracker = MerchantApplication.helper
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                    }
                }
            }
        }
    }
}
