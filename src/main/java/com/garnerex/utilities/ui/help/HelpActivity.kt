/*
 * Shows the help screen: a FAQ list backed by FaqAdapter, plus rows that open the terms page, an
 * email composer, the phone dialer, WhatsApp or a tips link. onCreate inflates the layout and
 * looks up each required view by id into a ConsentDialogBinding. It then sets that binding as the
 * content and calls init, which wires the click listeners, attaches the adapter and observes the
 * view model's question and error data. onClick picks its action from the clicked view's id, and
 * the email, phone, WhatsApp and tips rows log an analytics event first.
 */
package com.garnerex.utilities.ui.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.shape.StringHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.jalronex.ObserverFunctionAdapter
import analytics.AppHelpers
import base.BaseUpdateActivity
import app.binding.ConsentDialogBinding
import app.bootstrap.MerchantApplication
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import app.faq.FaqAdapter
import app.faq.HelpDataCallback
import app.faq.HelpViewModel
import app.util4.CommonUtils2.openUrl
import app.util4.CommonUtils2.openWhatsApp

class HelpActivity : BaseUpdateActivity(), View.OnClickListener {
    /**
     * Obtained through ViewModelProvider with this activity as owner, so it stays uninitialized
     * until init runs.
     */
    lateinit var viewModel: HelpViewModel

    /**
     * Assigned in onCreate only after every required view is found, and read by both init and
     * onClick.
     */
    lateinit var binding: ConsentDialogBinding

    lateinit var adapter: FaqAdapter

    /**
     * Every listener points at this activity, so onClick tells the sources apart by view id alone.
     */
    fun init() {
        val context = this.baseContext
        viewModel = ViewModelProvider(this)[HelpViewModel::class.java]

        binding.imvBack.setOnClickListener(this)
        binding.llEmail.setOnClickListener(this)
        binding.llPhone.setOnClickListener(this)
        binding.llWhatsapp.setOnClickListener(this)
        binding.llSecureUsage.setOnClickListener(this)
        binding.tvClickHere.setOnClickListener(this)

        adapter = FaqAdapter()
        binding.rvFaqs.layoutManager = LinearLayoutManager(this)
        binding.rvFaqs.adapter = adapter
        // LinkMovementMethod makes link spans in the terms label respond to taps. Without it the
        // label would show links that do nothing.
        binding.tCLabel.movementMethod = LinkMovementMethod.getInstance()

        showProgress(this)

        // Questions and errors go to two HelpDataCallback instances that differ only in their
        // second argument. Each is wrapped in ObserverFunctionAdapter and observed with this
        // activity as lifecycle owner, so updates stop once the activity is destroyed.
        viewModel.questionsLiveData.observe(this, ObserverFunctionAdapter(HelpDataCallback(this, 0), 25))


        viewModel.errorLiveData.observe(this, ObserverFunctionAdapter(HelpDataCallback(this, 1), 25))

    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     * callingPackage is null unless this activity was started for a result, so an ordinary launch
     * always passes the caller checks in the terms, email and phone branches.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.imv_back) {
            finish()
        } else if (id == R.id.tv_click_here) {
            val linkTerms = getString(R.string.terms_link)
            val linkIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(linkTerms))
            // Only start the intent when the caller is unknown or one of the trusted host apps
            val caller = callingPackage
            val trustedPackages = arrayOf(
                "com.example.partner.retailerapp", "com.example.banklib.aadhaarpay", "com.valtarix",
                "com.example.merchant", "com.ixlevio", "com.example.merchant.debug",
                "com.ixlevio.debug", "com.example.work", "com.example.partner.eactivation"
            )
            // A caller that is present but not in the list makes the click do nothing, with no
            // message to the user.
            if (caller == null || trustedPackages.contains(caller)) {
                startActivity(linkIntent)
            }
        } else if (id == R.id.ll_email) {
            val bundle = AppHelpers.createBundle(
                "C_HAMBURGER_NAV_DRAWER_HELP_EMAIL", "eventType",
                "C_HAMBURGER_NAV_DRAWER_HELP_EMAIL", "eventName"
            )
            // The event name given to logEvent is whatever StringHelpers.o returns for these
            // arguments. The phone, WhatsApp and tips branches repeat this pattern with their own
            // event constant.
            val `val` = StringHelpers.o("[ -]", "C_HAMBURGER_NAV_DRAWER_HELP_EMAIL", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(`val`, bundle)
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:merchantcare@payments.example")

            // The chooser lets the user pick a mail app each time instead of a saved default.
            val chooser = Intent.createChooser(intent, "Send feedback")
            val caller = callingPackage
            val trustedPackages = arrayOf(
                "com.example.partner.retailerapp", "com.example.banklib.aadhaarpay", "com.valtarix",
                "com.example.merchant", "com.ixlevio", "com.example.merchant.debug",
                "com.ixlevio.debug", "com.example.work", "com.example.partner.eactivation"
            )
            if (caller == null || trustedPackages.contains(caller)) {
                startActivity(chooser)
            }
        } else if (id == R.id.ll_phone) {
            val bundle = AppHelpers.createBundle(
                "C_HAMBURGER_NAV_DRAWER_HELP_PHONE", "eventType",
                "C_HAMBURGER_NAV_DRAWER_HELP_PHONE", "eventName"
            )
            val `val` = StringHelpers.o("[ -]", "C_HAMBURGER_NAV_DRAWER_HELP_PHONE", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(`val`, bundle)
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed;
            // the user still places the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:5550100199")
            val caller = callingPackage
            val trustedPackages = arrayOf(
                "com.example.partner.retailerapp", "com.example.banklib.aadhaarpay", "com.valtarix",
                "com.example.merchant", "com.ixlevio", "com.example.merchant.debug",
                "com.ixlevio.debug", "com.example.work", "com.example.partner.eactivation"
            )
            if (caller == null || trustedPackages.contains(caller)) {
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No dialer app is installed on this device.
                }
            }
        } else if (id == R.id.ll_whatsapp) {
            val bundle = AppHelpers.createBundle(
                "C_HAMBURGER_NAV_DRAWER_HELP_WHATSAPP", "eventType",
                "C_HAMBURGER_NAV_DRAWER_HELP_WHATSAPP", "eventName"
            )
            val `val` = StringHelpers.o("[ -]", "C_HAMBURGER_NAV_DRAWER_HELP_WHATSAPP", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(`val`, bundle)
            // This branch and the tips branch open their targets through the shared helpers,
            // without the caller-package check used above.
            openWhatsApp(this)
        } else if (id == R.id.ll_secure_usage) {
            val bundle = AppHelpers.createBundle(
                "C_HAMBURGER_NAV_DRAWER_HELP_TIP", "eventType",
                "C_HAMBURGER_NAV_DRAWER_HELP_TIP", "eventName"
            )
            val `val` = StringHelpers.o("[ -]", "C_HAMBURGER_NAV_DRAWER_HELP_TIP", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(`val`, bundle)
            val playLink = getString(R.string.secure_tips_link)
            openUrl(this, playLink)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent and attachToRoot false, so the root stays standalone until
        // setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.activity_help, null, false)
        // Tracks the view id currently being looked up, reported if it is missing
        var missingId = R.id.imv_back
        // The do-while(false) runs once and serves only as a break target: any failed lookup jumps
        // past the binding to the throw below. For example, if rv_faqs is absent, missingId was
        // set to R.id.rv_faqs just before that lookup, so the exception names that resource.
        do {
            val imvBack = ViewBindings.findChildViewById<ImageView>(view, R.id.imv_back) ?: break
            missingId = R.id.ll_email
            val llEmail = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_email) ?: break
            missingId = R.id.ll_phone
            val llPhone = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_phone) ?: break
            missingId = R.id.ll_secure_usage
            val llSecureUsage = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_secure_usage) ?: break
            missingId = R.id.ll_whatsapp
            val llWhatsapp = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_whatsapp) ?: break
            missingId = R.id.rl_t_c
            val rlTC = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_t_c) ?: break
            missingId = R.id.rv_faqs
            val rvFaqs = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_faqs) ?: break
            missingId = R.id.t_c_label
            val tCLabel = ViewBindings.findChildViewById<TextView>(view, R.id.t_c_label) ?: break
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar) ?: break
            missingId = R.id.tv_click_here
            val tvClickHere = ViewBindings.findChildViewById<TextView>(view, R.id.tv_click_here) ?: break
            missingId = R.id.tv_help_you
            val tvHelpYou = ViewBindings.findChildViewById<TextView>(view, R.id.tv_help_you) ?: break
            missingId = R.id.tv_how_can_label
            val tvHowCanLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_how_can_label) ?: break
            missingId = R.id.tv_reach_us_text
            val tvReachUsText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_reach_us_text) ?: break
            missingId = R.id.tv_tc_label
            val tvTcLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tc_label) ?: break
            missingId = R.id.tv_today_label
            val tvTodayLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_today_label) ?: break
            missingId = R.id.tv_toolbar_title
            val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title) ?: break

            // The cast throws ClassCastException if the layout's root view is not a
            // RelativeLayout.
            binding = ConsentDialogBinding(
                view as RelativeLayout,
                imvBack, llEmail, llPhone, llSecureUsage,
                llWhatsapp, rlTC, rvFaqs, tCLabel, toolbar,
                tvClickHere, tvHelpYou, tvHowCanLabel, tvReachUsText, tvTcLabel,
                tvTodayLabel, tvToolbarTitle
            )
            setContentView(binding.root)
            // init must come after binding is assigned, because it reads binding views
            // immediately. Calling it earlier throws for the uninitialized lateinit property.
            init()
            // Returning here skips the throw, so reaching the code after the loop always means a
            // lookup failed.
            return
        } while (false)
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName gives the full package:id/entry name, so the message points at the exact
        // view the layout lacks instead of leaving a partly built screen.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
