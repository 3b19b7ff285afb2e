/*
 * Handles clicks on the help-and-support screen, one listener per button, with the action code
 * fixed at construction choosing between going back, dialling one of two support numbers, opening
 * the FAQ page in WebviewActivity, or composing an email. The two actions that start activities
 * first check the activity's calling package against the listed packages.
 */
package app.earnings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.WebviewActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.pridelor.merchant.R

internal class FaqClickListener(
    private val fragment: HelpAndSupportFragment, private
    val action: Int
) : View.OnClickListener {

    companion object {
        const val CALL = 2
        const val MAIL_TO = 4
        const val CALL_ALL = 3
        const val BACK = 1
        const val CALL_DIRECTLY_MITRA = 0

        // Calling packages for which activities may be started
        private val trustedCallers = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
    }

    override fun onClick(view: View) {
        // Unknown action codes fall into the else branch and open the email chooser just like
        // MAIL_TO.
        when (action) {
            BACK -> fragment.activity?.onBackPressed()

            CALL -> fragment.dialNumber(fragment.getString(R.string.call_number))

            CALL_ALL -> fragment.dialNumber(fragment.getString(R.string.call_all_cust_number))

            CALL_DIRECTLY_MITRA -> {
                // Production builds load the FAQ from the retailer host, all others from the
                // staging host.
                val url = if (ApblApplication.isProduction) "https://retailer.example/Retailer/" else "https://staging.example/ret172/"
                val mitraFaqUrl = url + "mitraFaq.html"
                val i = Intent(fragment.activity, WebviewActivity::class.java)
                i.putExtras(
                    Bundle().apply {
                        putBoolean("HelpSupport" , true )
                        putString("loadUrl" , mitraFaqUrl)
                    }
                )
                val act=  fragment.requireActivity()
                // callingPackage is null unless the activity was started for a result; a null or
                // listed caller passes, any other ends the click without starting anything.
                val caller = act.callingPackage
                if (caller != null && caller !in trustedCallers) return

                act.startActivity(i)
            }

            else -> { //MAIL_TO
                val mails: String = fragment.getString(R.string.faq_mails)
                fragment.eventClick(FirebaseEventType.EMAIL.name + FirebaseEventType._BTN)
                // The recipients go into a mailto URI and the chooser lets the user pick a mail
                // app; the same caller rule applies as for the FAQ page.
                val intent = Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", mails, null
                    )
                )
                val act=  fragment.requireActivity()
                val caller = act.callingPackage
                if (caller == null || caller in trustedCallers) {
                    act.startActivity(
                        Intent.createChooser(intent, fragment.getString(R.string.faq_choose_mail))
                    )
                }
            }
        }
    }
}
