/*
 * Click listener that opens one of two fixed debit-card web pages in a web view, using the parent
 * fragment's activity.
 */
package app.debitcard.ui2

import android.view.View
import webutils.WebUtils

class DebitCardLinkListener(private val parentFragment: DebitCardOtpFragment,
                            private val linkType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Type 0 opens the terms page, and any other value opens the FAQ page.
        when (linkType) {
            0 -> WebUtils.openWebView(parentFragment.activity!!, "https://www.bank.example/static/terms-conditions-debit-card")
            else -> WebUtils.openWebView(parentFragment.activity!!, "https://www.bank.example/bankoffers/faq-debit-card/index.html")
        }
    }
}
