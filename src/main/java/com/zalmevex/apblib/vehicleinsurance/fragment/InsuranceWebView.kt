package com.zalmevex.apblib.vehicleinsurance.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.dispatch.ActionTask
import app.dispatch.DispatchTask
import com.pridelor.merchant.R

/**
 * The general insurance and partner web view. It hosts the page with the same arguments as
 * InsuranceWebViewProducts and fills the callbacks that one leaves empty: the NETC scanner, whose
 * result FragmentResultHandler posts to the page, and the NETC home navigation, which leaves the
 * page the way Back does.
 */
class InsuranceWebView : InsuranceWebViewProducts() {
    val webView: WebView
        get() = layoutBinding.webView
    /** Shown by RunnableTask kind 14 while the PR-ID task runs. */
    var progressDialog: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = view.findViewById(R.id.progress_bar)
    }

    override fun initNetcScanner(products: Array<String>) {
        DispatchTask(22, this, products).run()
    }

    override fun navigateToNetcHomeScreen() {
        activity?.runOnUiThread(ActionTask(this, 19))
    }

    /**
     * Adds the fragment over this one, so the web view and its result listener stay alive until the
     * fragment is closed.
     */
    fun showResultFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .add(R.id.frag_container, fragment)
            .commit()
    }
}
