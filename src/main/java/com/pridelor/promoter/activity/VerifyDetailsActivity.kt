package com.pridelor.promoter.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.binding2.VerifyDetailsBinding
import app.onboarding2.VerifyDetailsResultFragment
import app.onboarding2.VerifyShopDetailsFragment
import com.pridelor.merchant.R

/**
 * Verify-details flow started by MerchantMobileNumberFragment: a REJECTED status opens the shop
 * details form to resubmit, PENDING and APPROVED open the result screen.
 */
class VerifyDetailsActivity : BaseActivity() {
    lateinit var binding: VerifyDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_verify_details, null, false)
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_container)
        val tvLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabel)
        if (frameContainer == null || tvLabel == null) {
            val missingId = if (frameContainer == null) R.id.frame_container else R.id.tvLabel
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = VerifyDetailsBinding(view as LinearLayout, frameContainer, tvLabel)
        setContentView(binding.root)
        if (savedInstanceState != null) return

        val extras = intent.extras ?: Bundle()
        val fragment: Fragment = if (extras.getString("STATUS") == "REJECTED") {
            VerifyShopDetailsFragment()
        } else {
            extras.putString("updateState", extras.getString("STATUS"))
            VerifyDetailsResultFragment()
        }
        fragment.arguments = extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /** The promoter home lies under this activity, so going home closes the flow. */
    fun goToHome() {
        finish()
    }
}
