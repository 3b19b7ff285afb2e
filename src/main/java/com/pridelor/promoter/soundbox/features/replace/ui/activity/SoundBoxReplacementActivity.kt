/*
 * Hosts the sound box replacement flow as one toolbar screen whose fragment container shows either
 * the replacement result or the pending replacement step. onCreate builds the view binding by
 * hand, sets up the toolbar and picks the first fragment from the launch intent's "whichFlow"
 * extra. replaceFragment and loadFragment both swap the container's content, but only loadFragment
 * can push onto the back stack. onBackPressed reads that back stack to decide between popping and
 * finishing. applyTheme recolours the toolbar and can be called at any point after onCreate has
 * set binding.
 */
package com.pridelor.promoter.soundbox.features.replace.ui.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.base.BaseActivity
import app.binding2.FrameLayoutBinding
import app.binding2.ToolbarBinding
import soundbox.replace.ReplaceResultFragment
import soundbox.replace.SoundBoxPendingReplaceFragment
import app.analytics2.ScreenTracker
import app.analytics.CommonUtils2

class SoundBoxReplacementActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once in onCreate, so replaceFragment, onClick and applyTheme must not run before it.
     */
    lateinit var binding: FrameLayoutBinding

    /**
     * Sets the arguments, then replaces whatever is in the binding's frame without adding a back
     * stack entry, so back from here finishes the activity instead of returning to the previous
     * fragment. A null fragment skips the arguments step and then throws NullPointerException at
     * the replace call.
     */
    fun replaceFragment(fragment: Fragment?, extras: Bundle?) {
        fragment?.arguments = extras
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(binding.frame.id, fragment!!).commit()
    }

    /**
     * A result fragment in the container always ends the activity, so back never returns into the
     * pending step. Otherwise, an empty back stack (count 0) finishes, and a count of 1 or more
     * pops one entry. Any exception is logged to Firebase with the method name and is not
     * rethrown.
     */
    override fun onBackPressed() {
            with(supportFragmentManager) {
                val fragment = findFragmentById(R.id.frame_container_soundbox)
                if (fragment is ReplaceResultFragment) {
                    finish()
                } else {
                    try {
                        if (backStackEntryCount < 1) {
                            finish()
                        } else if (backStackEntryCount >= 1) {
                            popBackStack()
                        } else {
                            super.onBackPressed()
                        }
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString("method_name", "onBackPressed")
                        bundle.putString("exception", "Exception")
                        FirebaseUtil.logEvent(
                            this@SoundBoxReplacementActivity.javaClass.simpleName + " exception",
                            bundle
                        )
                    }
                }
            }
    }

    /**
     * Only the toolbar back image reacts, and it goes through the same path as the system back
     * key.
     */
    override fun onClick(v: View?) {
        if (v == binding.includedLayout.backImage) {
            onBackPressed()
        }
    }

    public override  fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Bind the layout views; a missing required view is a hard error
        val rootView = layoutInflater.inflate(R.layout.activity_replace_soundbox_, null, false)
        // Each required view is looked up by ID and the method fails fast with its resource name,
        // so a layout change shows up as a crash on launch.
        val frame = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.frame_container_soundbox)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.frame_container_soundbox)
            )
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.homeToolbarWoNavdrawer)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.homeToolbarWoNavdrawer)
            )
        // The binding wraps the inflated root, the container and the bound toolbar, so the
        // includedLayout calls below use these exact views.
        binding = FrameLayoutBinding(
            rootView as ConstraintLayout,
            frame,
            ToolbarBinding.bind(toolbarView),
            2
        )

        setContentView(binding.root)
        // --------------------------------- Track Screen -----------------------------------------
        ScreenTracker.trackScreen(
            this@SoundBoxReplacementActivity,
            "View_Activity_S_BoxReplace_Screen", this@SoundBoxReplacementActivity.javaClass.simpleName
        )
        // ----------------------------------------------------------------------------------------
        binding.includedLayout.backImage.visibility = View.VISIBLE
        // The back arrow is shown and the background image is hidden, so the toolbar always shows
        // back navigation on this screen.
        binding.includedLayout.backgroundImage.visibility = View.GONE
        binding.includedLayout.backImage.setOnClickListener(this)
        val toolBarTitle: String? = getString(R.string.soundbox)
        if (toolBarTitle != null) {
            binding.includedLayout.toolbarTitleText.text = toolBarTitle
        }

        // Without extras no fragment is added, and the container stays empty.
        intent.extras?.let {
            val args = Bundle()
            if (it.containsKey("whichFlow")) {
                val flow = it.getString("whichFlow")
                // Only the exact value "REPLACEMENT_IN_PROGRESS" opens the result fragment, and
                // "whichFlow" is passed on to it. Any other value, or a missing key, opens the
                // pending fragment with an empty Bundle.
                if (flow != null && flow == "REPLACEMENT_IN_PROGRESS") {
                    args.putString(
                        "whichFlow",
                        it.getString("whichFlow")
                    )
                    replaceFragment(ReplaceResultFragment(), args)
                } else {
                    replaceFragment(SoundBoxPendingReplaceFragment(), args)
                }
            } else {
                replaceFragment(SoundBoxPendingReplaceFragment(), args)
            }
        }
    }


    /**
     * When `addToBackStack` is set, the fragment is stacked under its tag, so back pops it. `commitAllowingStateLoss` does not
     * throw after state is saved, but the change can be lost on restore. Failures are logged and
     * swallowed.
     */
    fun loadFragment(
        extras: Bundle?,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean
    ) {
        try {
            // The arguments are set before the transaction, so the fragment has them when it is
            // created.
            fragment.arguments = extras
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(R.id.frame_container_soundbox, fragment, tag)
            if (addToBackStack) {
                ft.addToBackStack(tag)
            }
            ft.commitAllowingStateLoss()
        }catch (e: IllegalStateException) {
            FirebaseUtil.logEvent("${javaClass.simpleName} exception", CommonUtils2.bundleOfPairs(
                "method_name",
                "loadFragment",
                "exception",
                e.toString()
            ))
        } catch (e: Exception) {
            FirebaseUtil.logEvent("${javaClass.simpleName} exception", CommonUtils2.bundleOfPairs(
                "method_name",
                "loadFragment",
                "exception",
                e.toString()
            ))
        }
    }

    /**
     * The match is exact and case sensitive: "WHITE" gives a black icon and title on a white
     * toolbar. Any other string, including "white", gives a white icon and title on
     * colorPrimaryDark.
     */
    fun applyTheme(theme: String) {
        if (theme == "WHITE") {
            binding.includedLayout.backImage.setColorFilter(
                ContextCompat.getColor(this@SoundBoxReplacementActivity, R.color.black), PorterDuff.Mode.SRC_ATOP
            )
            binding.includedLayout.toolbarTitleText.setTextColor(
                ContextCompat.getColor(
                    this@SoundBoxReplacementActivity,
                    R.color.black
                )
            )
            binding.includedLayout.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this@SoundBoxReplacementActivity,
                    R.color.white
                )
            )
        } else {
            binding.includedLayout.backImage.setColorFilter(
                ContextCompat.getColor(this@SoundBoxReplacementActivity, R.color.white),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.includedLayout.toolbarTitleText.setTextColor(
                ContextCompat.getColor(
                    this@SoundBoxReplacementActivity,
                    R.color.white
                )
            )
            binding.includedLayout.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this@SoundBoxReplacementActivity,
                    R.color.colorPrimaryDark
                )
            )
        }
    }
}
