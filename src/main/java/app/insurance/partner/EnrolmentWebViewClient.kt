package app.insurance.partner

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.onboarding2.TermsDialogListener
import com.pridelor.merchant.R
import com.pridelor.merchant.webview.WebViewActivity

/**
 * Web view client of the enrolment and partner pages; kind names the host. Kind 1 (WebViewActivity)
 * closes its loading dialog and kinds 2 (FastTagActivity) and 3 (LendingKartActivity) hide their
 * progress bar once the page is loaded. Kind 4 is the merchant confirmation's terms page: a failed
 * load offers to retry it or to close the terms (TermsDialogListener modes 0 and 1).
 */
class EnrolmentWebViewClient(@JvmField val fragment: Any, val kind: Int) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            1 -> (fragment as WebViewActivity).loadingDialog?.dismiss()
            2 -> (fragment as Activity).findViewById<View>(R.id.pbFastTag)?.visibility = View.GONE
            3 -> (fragment as Activity).findViewById<View>(R.id.pbLkart)?.visibility = View.GONE
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (kind == 4 && request.isForMainFrame) {
            AlertDialog.Builder(view.context)
                .setMessage(R.string.something_went_wrong)
                .setPositiveButton(R.string.retry, TermsDialogListener(this, 0))
                .setNegativeButton(R.string.cancel, TermsDialogListener(this, 1))
                .show()
        }
    }
}
