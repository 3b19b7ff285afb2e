/*
 * A clickable text span whose tap and look both depend on the integer kind fixed at construction,
 * with target holding the screen that owns the link. Kinds 0 to 8 each cast target to one specific
 * screen type and show a terms or brochure page for it. Some load a URL into a web view already in
 * that fragment's layout, some push a new WebViewFragment that gets the URL as its "url" argument,
 * and kind 7 and the fallback hand the URL to an outside viewer through a VIEW intent.
 * updateDrawState uses the same kind to decide whether the link text is underlined.
 */
package app.pension.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.apy.fragments.ApyPaymentFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingApp
import app.onboarding.EsignRegisterFragment as AadhaarAuthFragment
import app.onboarding.CustomerSummaryFragment
import app.onboarding.ErrorDialogWebViewClient
import onboarding.RetailerEsignRegisterFragment
import app.insurance.OtpGenerateVerifyFragment
import app.insurance.RenewalSummaryAuthFragment
import app.insurance.SummaryAuthenticationFragment
import app.insurance.partner.EnrolmentWebViewClient
import app.onboarding2.MerchantConfirmationFragment
import profile.upgrade.ConsentDialogFragment
import analytics.AppHelpers
import androidx.compose.foundation.shape.StringHelpers
import dashboard.WebViewFragment

/**
 * target is typed Any so one span class can serve many screens, but every branch casts it without
 * checking, so the caller must pass the type that matches kind or the tap throws
 * ClassCastException; any kind outside 0 to 8 takes the else branch, which needs an Activity.
 */
class LinkSpan(val target: Any, val kind: Int) : ClickableSpan() {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val apyPaymentFragment = target as ApyPaymentFragment
                // The payment fragment's callback must be an ApyFragmentContainer, because that
                // container both resolves the URL string and hosts the new child fragment, tagged
                // with the WebViewFragment simple name.
                val profileUpdateCallback = apyPaymentFragment.profileUpdateCallback as ApyFragmentContainer
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", profileUpdateCallback.getString(R.string.apy_term_condition_url))
                webViewFragment.setArguments(bundle)
                profileUpdateCallback.addChildFragment(webViewFragment, WebViewFragment::class.java.simpleName)
            }
            1 -> {
                val aadhaarAuthFragment = target as AadhaarAuthFragment
                // This kind reuses a web view already in the fragment's layout instead of a new
                // fragment: the frame is made visible so the page shows, and the client is set
                // before loadUrl so it sees the whole load with the title and loading texts given
                // here.
                aadhaarAuthFragment.registerFrame.setVisibility(View.VISIBLE)
                aadhaarAuthFragment.termsWebView.webViewClient = ErrorDialogWebViewClient(aadhaarAuthFragment, aadhaarAuthFragment.getActivity(), "Terms & Conditions", "Loading...", 0)
                val webView = aadhaarAuthFragment.termsWebView
                val appContext = ApblApplication.appContext
                webView.loadUrl("https://www.bank.example/bank/terms")
            }
            2 -> {
                val customerSummaryFragment = target as CustomerSummaryFragment
                customerSummaryFragment.termsFrame.setVisibility(View.VISIBLE)
                // Same in-layout pattern as kind 1, but the title and loading texts come from
                // string resources and the client gets 2 as its last argument.
                customerSummaryFragment.termsWebView.webViewClient = ErrorDialogWebViewClient(customerSummaryFragment, customerSummaryFragment.getActivity(), customerSummaryFragment.getString(R.string.apb_tc), customerSummaryFragment.getString(R.string.apb_loading), 2)
                val webView = customerSummaryFragment.termsWebView
                val appContext = ApblApplication.appContext
                webView.loadUrl("https://www.bank.example/bank/wallet/tnc")
            }
            3 -> {
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                val otpGenerateVerifyFragment = target as OtpGenerateVerifyFragment
                bundle.putString("url", otpGenerateVerifyFragment.getString(R.string.sale_brochure_url))
                webViewFragment.setArguments(bundle)
                // Placement of the web view fragment is left to the static showFragment helper of
                // OtpGenerateVerifyFragment rather than a transaction built here.
                OtpGenerateVerifyFragment.showFragment(otpGenerateVerifyFragment, webViewFragment, WebViewFragment::class.java.simpleName)
            }
            4 -> {
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                val renewalSummaryAuthFragment = target as RenewalSummaryAuthFragment
                bundle.putString("url", renewalSummaryAuthFragment.getString(R.string.term_condition_url))
                webViewFragment.setArguments(bundle)
                val simpleName = WebViewFragment::class.java.simpleName
                val defaultValue = RenewalSummaryAuthFragment.DEFAULT_VALUE
                // getActivity()!! throws if the fragment is detached when the link is tapped; add
                // rather than replace keeps the summary screen underneath, and the back stack
                // entry named after the class lets Back remove the page.
                val beginTransaction = renewalSummaryAuthFragment.getActivity()!!.getSupportFragmentManager().beginTransaction()
                beginTransaction.add(R.id.frag_container, webViewFragment, simpleName)
                beginTransaction.addToBackStack(simpleName)
                beginTransaction.commit()
            }
            5 -> {
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                val summaryAuthenticationFragment = target as SummaryAuthenticationFragment
                bundle.putString("url", summaryAuthenticationFragment.getString(R.string.term_condition_url))
                webViewFragment.setArguments(bundle)
                val simpleName = WebViewFragment::class.java.simpleName
                val defaultValue = SummaryAuthenticationFragment.DEFAULT_VALUE
                // Same transaction shape as kind 4: the web view is stacked over frag_container
                // and popped with Back.
                val beginTransaction = summaryAuthenticationFragment.getActivity()!!.getSupportFragmentManager().beginTransaction()
                beginTransaction.add(R.id.frag_container, webViewFragment, simpleName)
                beginTransaction.addToBackStack(simpleName)
                beginTransaction.commit()
            }
            6 -> {
                val retailerEsignRegisterFragment = target as RetailerEsignRegisterFragment
                val defaultCode = RetailerEsignRegisterFragment.DEFAULT_CODE
                val webViewFragment = WebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", retailerEsignRegisterFragment.getString(R.string.ret_aua_terms_condition))
                webViewFragment.setArguments(bundle)
                val simpleName = WebViewFragment::class.java.simpleName
                // requireActivity throws IllegalStateException when the fragment is detached; this
                // screen's page goes into frag_container_login instead of frag_container.
                val beginTransaction = retailerEsignRegisterFragment.requireActivity().getSupportFragmentManager().beginTransaction()
                beginTransaction.add(R.id.frag_container_login, webViewFragment, simpleName)
                beginTransaction.addToBackStack(simpleName)
                beginTransaction.commit()
            }
            7 -> {
                val consentDialogFragment = target as ConsentDialogFragment
                val string = consentDialogFragment.getString(R.string.t_c_url)
                // The URL leaves the app here and opens in whatever activity handles ACTION_VIEW
                // for it.
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse(string))
                val activity = consentDialogFragment.requireActivity()
                // getCallingPackage returns null when the activity was not started for a result,
                // and the check below lets such a caller through.
                var callingPackage = if (activity != null) activity.getCallingPackage() else null
                // Packages are matched by exact string; a caller not in this list makes the tap do
                // nothing, with no message shown.
                val allowedPackages = arrayOf<String?>("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
                // Open the link only for an unknown caller or one of the trusted packages
                if ((callingPackage == null || allowedPackages.contains(callingPackage)) && activity != null) {
                    activity.startActivity(intent)
                }
            }
            8 -> {
                val merchantConfirmationFragment = target as MerchantConfirmationFragment
                // The terms frame is shown and the click is logged as an analytics event with a
                // version_name parameter before the page starts loading.
                merchantConfirmationFragment.tncFrame.setVisibility(View.VISIBLE)
                val bundle = Bundle()
                val eventName = StringHelpers.o(" ", "Click_MerOnb_FrMerOnbConf_TAndC_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, bundle)
                // The enrolment client is attached before loadUrl so it handles the load from its
                // start.
                merchantConfirmationFragment.tncWebView.webViewClient = EnrolmentWebViewClient(merchantConfirmationFragment, 4)
                merchantConfirmationFragment.tncWebView.loadUrl("https://www.bank.example/bank/static/tnc-merchant-enrolment")
            }
            else -> {
                // For any kind other than 0 to 8 the target itself must be an Activity; its own
                // calling package decides whether the URL is opened.
                val activity = target as Activity
                val string = activity.getString(R.string.t_c_url)
                val intent = Intent("android.intent.action.VIEW", Uri.parse(string))
                var callingPackage = activity.getCallingPackage()
                val allowedPackages = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
                // Open the link only for an unknown caller or one of the trusted packages
                if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Kinds 0, 3, 4, 5 and 6 force the underline on, kinds 1, 2 and 8 force it off, and kind 7 and
     * all other values keep ClickableSpan's default look; super runs first in each branch so its
     * styling is applied before the underline is overridden.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        when (kind) {
            0 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
            }
            1 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(false)
            }
            2 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(false)
            }
            3 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
            }
            4 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
            }
            5 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
            }
            6 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(true)
            }
            8 -> {
                super.updateDrawState(textPaint)
                textPaint.setUnderlineText(false)
            }
            else -> super.updateDrawState(textPaint)
        }
    }
}
