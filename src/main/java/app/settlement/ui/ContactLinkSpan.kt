/*
 * Makes a text link open the phone dialer or an e-mail to merchant care. The number and address
 * come from string resources each time the link is tapped.
 */
package app.settlement.ui

import android.text.style.ClickableSpan
import android.view.View
import app.util4.CommonUtils2
import com.pridelor.merchant.R

/** Link span: kind 0 dials merchant care, any other kind writes an e-mail to it. */
class ContactLinkSpan(
    val fragment: SettlementFragment,
    val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                // requireActivity throws if the fragment is detached when the link is tapped.
                fragment.getString(R.string.mer_care_contact_no).let { phone ->
                    CommonUtils2.dialPhoneNumber(fragment.requireActivity(), phone)
                }
            }
            else -> {
                fragment.getString(R.string.merchantcare_email).let { email ->
                    CommonUtils2.sendEmail(email)
                }
            }
        }
    }
}
