/*
 * Asks the user for a VPA and opens EnquireLinkActivity with it. onCreate inflates the layout,
 * fails fast on any missing child, builds the binding, and logs a screen-view analytics event.
 * Only then does it call init to register the click listener, since init reads the lateinit
 * binding. On the button click, blank input shows a toast; otherwise the VPA goes into an extra,
 * and the next screen starts only when callingPackage is null or matches one of the listed package
 * names.
 */
package com.pridelor.merchant.feature.qrcode.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.core.AppContextHolder
import base.BaseUpdateActivity
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics

class VpaActivity : BaseUpdateActivity(), View.OnClickListener {
    lateinit var binding: ProfileHeaderBinding
    /**
     * Must run after binding is assigned in onCreate; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun init() {
        (binding.mainLayout as Button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_vpa -> {
                // Trimmed, so input made only of spaces counts as empty and triggers the toast.
                val vpa = (binding.ivArrow as SecureInputView).text.toString().trim()
                if (vpa.isEmpty() || vpa == "") {
                    Toast.makeText(this, "Please enter Vpa", Toast.LENGTH_SHORT).show()
                } else {
                    // setIntent replaces this activity's own intent, so the intent reads below,
                    // and any later getIntent, return the new EnquireLinkActivity intent.
                    setIntent(Intent(this, EnquireLinkActivity::class.java))
                    // The extra holds the untrimmed text, so leading or trailing spaces around a
                    // VPA that passed the check above are kept.
                    intent.putExtra("vpa", (binding.ivArrow as SecureInputView).text.toString())
                    val intent = intent
                    // callingPackage is null when this activity was not started for a result,
                    // which lets such launches pass the check below; otherwise the caller's
                    // package must match a listed entry exactly, and a non-matching caller gets
                    // neither the next screen nor a message.
                    val referrer = callingPackage
                    val trustedApps = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation",
                    )
                    // Only launch the next screen when there is no caller or the caller is trusted
                    if (referrer == null || trustedApps.contains(referrer)) {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; each child is looked up by id, and a missing one throws a
        // NullPointerException naming the resource.
        val inflatedView = layoutInflater.inflate(R.layout.activity_vpa, null, false)
        val button = ViewBindings.findChildViewById<Button>(inflatedView, R.id.btn_vpa)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.btn_vpa))
        val etVpa = ViewBindings.findChildViewById<SecureInputView>(inflatedView, R.id.et_vpa)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.et_vpa))
        val imageView = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.image_view))
        val textView5 = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.textView5)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.textView5))
        val textViewMerchant = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.textView_merchant)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.textView_merchant))
        val tvGreetingMsg = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_greeting_msg)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(R.id.tv_greeting_msg))
        binding = ProfileHeaderBinding(
            inflatedView as ConstraintLayout as ViewGroup,
            button as View,
            etVpa as View,
            imageView as View,
            textView5 as Any,
            textViewMerchant,
            tvGreetingMsg,
            13
        )
        val view = binding.root
        setContentView(view)
        val bundle = Bundle()
        // The name has no spaces or hyphens, so the replacement leaves it unchanged.
        val currentScreen: String = "View_QrCode_ActVpa_Screen".replace("[ -]".toRegex(), "_")
        bundle.putString(
            "version_name",
            "25.9.36"
        )
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            .logEvent(currentScreen, bundle)
        init()
    }
}
