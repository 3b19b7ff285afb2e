/*
 * Hosts the soundbox activation screens in one frame container under a toolbar with a back button.
 * onCreate binds the views by hand, then reads the "whichFlow" intent extra to pick the first
 * fragment. showFragment swaps fragments without a back-stack entry, while loadFragment adds a
 * tagged entry so that back presses pop to the earlier screen. onBackPressed closes the activity
 * outright from the result fragment and otherwise unwinds the back stack. The binding field is set
 * only in onCreate, so every other method must run after it.
 */
package com.pridelor.merchant.feature.soundbox.activation.ui.activity

import app.core.AppContextHolder
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AppHelpers
import app.binding2.FrameLayoutBinding
import app.binding2.ToolbarBinding
import app.soundbox.enquiry.SoundBoxActivationFragment
import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment
import app.soundbox.enquiry.SoundBoxResultFragment
import base.BaseUpdateActivity

class SoundBoxActivationActivity : BaseUpdateActivity(), View.OnClickListener {

    lateinit var binding: FrameLayoutBinding

    /**
     * On the result fragment, back closes the activity whatever is on the stack. Elsewhere it pops
     * one entry added by loadFragment, or finishes once the stack is empty. Any exception is
     * logged, not rethrown.
     */
    override fun onBackPressed() {
        val fragmentResult =
            supportFragmentManager.findFragmentById(R.id.frame_container_soundbox)
        if (fragmentResult is SoundBoxResultFragment) {
            finish()
            return
        }

        try {
            if (supportFragmentManager.backStackEntryCount < 1) {
                finish()
            } else if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        } catch (iae: java.lang.Exception) {
            EventAndErrorLog.c("SoundBoxActivationActivity", "onBackPressed", "Exception")
        }

    }

    /**
     * Only the toolbar back image is handled, and it runs the same logic as the system back key.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.includedLayout.backImage -> {
                onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views by hand
        val view = layoutInflater.inflate(R.layout.activity_soundbox_activation, null, false)
        // missingId tracks which lookup is pending, so the exception below names the absent view.
        // For example, if the frame is found but the toolbar is not, it reports
        // homeToolbarWoNavdrawer.
        var missingId = R.id.frame_container_soundbox
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_container_soundbox)
        if (frame != null) {
            missingId = R.id.homeToolbarWoNavdrawer
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.homeToolbarWoNavdrawer)
            if (toolbarView != null) {
                val root = view as ConstraintLayout
                binding = FrameLayoutBinding(root, frame, ToolbarBinding.bind(toolbarView), 3)
                setContentView(root)

                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                firebaseAnalytics.setCurrentScreen(this, null, "View_Activity_S_BoxActivate_Screen")

                binding.includedLayout.backImage.visibility = View.VISIBLE
                binding.includedLayout.backImage.setOnClickListener(this)

                val title = getString(R.string.soundbox)

                if (title != null) {
                    binding.includedLayout.toolbarTitleText.text = title
                }

                // With no extras at all, no fragment is shown. A matched whichFlow value is copied
                // into args. Any other or missing value falls through to the activation fragment
                // with empty args.
                intent.extras?.let {
                    val args = Bundle()
                    if (it.containsKey("whichFlow") && (it.getString("whichFlow") == "activationInProgress")) {
                        args.putString("whichFlow", it.getString("whichFlow"))
                        showFragment(SoundBoxResultFragment(), args)
                        // Each return leaves onCreate early, so the missing-view exception at the
                        // end is never reached.
                        return
                    }
                    if (it.containsKey("whichFlow") && (it.getString("whichFlow") == "buyMerchantBundle")) {
                        args.putString("whichFlow", it.getString("whichFlow"))
                        // Same fragment as the default case; the only difference is that
                        // "buyMerchantBundle" reaches it through its arguments.
                        showFragment(SoundBoxActivationFragment(), args)
                        return
                    }

                    if (it.containsKey("whichFlow") && (it.getString("whichFlow") == "chooseLangForActivation")) {
                        args.putString("whichFlow", it.getString("whichFlow"))
                        showFragment(SoundBoxLanguageSelectionFragment(), args)
                        return
                    }
                    showFragment(SoundBoxActivationFragment(), args)
                }
                // Needed so that a successful bind skips the throw below, even when there were no
                // extras.
                return
            }
        }
        // Reached only when one of the two view lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Replaces the frame contents without a back-stack entry, so a back press from here finishes
     * the activity. commit() throws if the activity's state is already saved.
     */
    fun showFragment(fragment: Fragment, bundle: Bundle?) {
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.frame.id, fragment).commit()
    }

    /**
     * The tag names both the fragment and its back-stack entry. commitAllowingStateLoss lets this
     * run after state is saved, at the cost of losing the change on restore. If it fails, the
     * error is logged and no fragment is shown.
     */
    fun loadFragment(bundle: Bundle?, fragment: Fragment, tag: String, isStack: Boolean) {
        try {
            fragment.arguments = bundle
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container_soundbox, fragment, tag)
            transaction.addToBackStack(tag)
            transaction.commitAllowingStateLoss()
        } catch (ex: IllegalStateException) {
            EventAndErrorLog.c(this::class.java.simpleName, "loadFragment", ex.toString())
        } catch (ex: Exception) {
            AppHelpers.logError(
                this::class.java.simpleName,
                "javaClass.simpleName",
                ex,
                this::class.java.simpleName,
                "loadFragment"
            )
        }

    }

    /**
     * The match is exact and case-sensitive: "WHITE" gives black icon and text on white. Any other
     * value, "white" included, gives white icon and text on colorPrimaryDark.
     */
    fun applyTheme(theme: String) {
        if (theme == "WHITE") {
            binding.includedLayout.backImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP)
            binding.includedLayout.toolbarTitleText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.includedLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        } else {
            binding.includedLayout.backImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
            binding.includedLayout.toolbarTitleText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.includedLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
    }
}
