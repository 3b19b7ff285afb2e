/*
 * Hosts the soundbox verification flow in one fragment container and manages back navigation for
 * it. onCreate checks each required child of the inflated layout, wraps them in ToolbarBinding,
 * wires the back view and places SoundboxVerificationFragment in the container. Back presses while
 * the replace eligibility fragment is showing open an exit dialog whose OK reaches okClicked and
 * finishes; otherwise they pop the back stack or fall through to default handling. The shared
 * shouldFinishOnResume flag lets other code close this screen the next time it resumes.
 */
package com.pridelor.promoter.verification.ui.activity

import app.analytics2.ScreenTracker
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.binding.ToolbarBinding
import com.pridelor.merchant.R
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import soundbox.replace.SoundBoxReplaceEligibilityFragment
import app.verification.SoundboxVerificationFragment

class MerchantVerificationActivity : BaseActivity(), View.OnClickListener,
    OkDialogClickListener {

    lateinit var binding: ToolbarBinding

    /**
     * Static flag shared by all instances; JvmField exposes it to Java as a plain field, and
     * onResume reads and clears it.
     */
    companion object {
        @JvmField
        var shouldFinishOnResume: Boolean = false
    }

    override fun onBackPressed() {
        // Only the replace eligibility step asks before leaving; this activity is passed as the
        // dialog listener, so OK lands in okClicked.
        if (supportFragmentManager.findFragmentById(R.id.frame_container_verification) is SoundBoxReplaceEligibilityFragment) {
            DialogUtils.apbLibAppCustomGenericDialogWthTitle(
                this@MerchantVerificationActivity,
                getString(R.string.soundbox_replace_exit_msg),
                getString(R.string.exit),
                this@MerchantVerificationActivity,
                true
            )
        } else {
            val currentFragment =
                supportFragmentManager.backStackEntryCount
            // The first fragment is committed without addToBackStack, so while it is the only
            // fragment the count is zero and super closes the activity.
            if (currentFragment > 0) {
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // This view acts as the toolbar back control.
            binding.ivDownloadMenu -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_merchant_verification, null, false)
        // missingId is advanced before each lookup, so if, say, the toolbar lookup returns null,
        // the exception names R.id.toolbar.
        var missingId = R.id.frame_container_verification
        val frameContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_container_verification)
        if (frameContainer != null) {
            missingId = R.id.iv_back
            val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
            if (backButton != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                if (toolbar != null) {
                    missingId = R.id.tv_toolbar_title
                    val toolbarTitle =
                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title)
                    if (toolbarTitle != null) {
                        // 13 selects this screen's layout in the shared binding class
                        binding = ToolbarBinding(
                            view as ConstraintLayout,
                            frameContainer,
                            backButton,
                            toolbar,
                            toolbarTitle,
                            13
                        )
                        // Content is set before the fragment transaction so the container exists
                        // when the fragment view is attached.
                        setContentView(binding.asConstraintLayout())
                        ScreenTracker.logScreenView(
                            this,
                            "View_Soundbox_Change_Verification_Screen",
                            this::class.java.simpleName
                        )
                        (binding.ivDownloadMenu as ImageView).setOnClickListener(this)

                        val verificationFragment = SoundboxVerificationFragment()
                        supportFragmentManager
                            .beginTransaction()
                            .replace((binding.ivBack as FrameLayout).id, verificationFragment)
                            .commit()
                        // Returning here skips the exception below, which is reached only when a
                        // lookup returned null.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** OK on the exit confirmation closes the replace flow. */
    override fun okClicked() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so a later instance does not also close on its own resume.
        if (shouldFinishOnResume) {
            shouldFinishOnResume = false
            finish()
        }
    }
}
