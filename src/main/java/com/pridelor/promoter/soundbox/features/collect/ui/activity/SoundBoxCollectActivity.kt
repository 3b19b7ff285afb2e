/*
 * Hosts the sound box collection flow in one frame container under a toolbar, starting with
 * SoundBoxEnterImeiFragment. onCreate inflates the layout, checks that the frame and toolbar views
 * exist, builds the binding and wires the back icon. loadFragment then swaps later fragments into
 * that same frame, optionally on the back stack. Back presses close the activity when
 * SbCollectResultFragment is showing or the stack is empty, and otherwise pop one entry. onDestroy
 * resets the shared CollectData cache and current value.
 */
package com.pridelor.promoter.soundbox.features.collect.ui.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import collectdata.CollectData
import app.imei.collect.SbCollectResultFragment
import app.imei.collect.SoundBoxEnterImeiFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.binding2.FrameLayoutBinding
import app.binding2.ToolbarBinding
import app.analytics2.ScreenTracker
import helpers.EventHelpers

class SoundBoxCollectActivity : BaseActivity() , View.OnClickListener{

    /**
     * Assigned in onCreate only after both required views are found, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FrameLayoutBinding

   /**
    * Replaces whatever is in the frame and attaches bundle as the fragment's arguments; with
    * addToStack the tag also names the back-stack entry, so a back press returns to the previous
    * fragment.
    */
   fun loadFragment(bundle: Bundle?, fragment: Fragment, tag: String, addToStack: Boolean) {
        try {
            fragment.arguments = bundle
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(binding.frame.id, fragment, tag)
            if (addToStack) {
                ft.addToBackStack(tag)
            }
            // Allows commit after state is saved: no exception is thrown, but the change may be
            // lost if the activity is recreated.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {

            // A failed transaction is only logged with the method name and exception text; the
            // current fragment stays and nothing is rethrown.
            val data = EventHelpers.bundleOfPairs(
                "method_name", "loadFragment",
                "exception", "$e"
            )

            FirebaseUtil.logEvent("SoundBoxCollectActivity exception", data)

        } catch (e: Exception) {

            val data = EventHelpers.bundleOfPairs(
                "method_name", "loadFragment",
                "exception", "$e"
            )

            FirebaseUtil.logEvent("SoundBoxCollectActivity exception", data)

        }
    }

    override fun onBackPressed() {
        // The result screen ends the flow: back closes the activity instead of going back to
        // earlier steps.
        if (supportFragmentManager?.findFragmentById(
                R.id.frame_container_collect_sb
            )is SbCollectResultFragment) {

            finish()
        }else{

            try {
                // An empty stack means the first fragment is showing, because onCreate adds it
                // without a back-stack entry.
                if (supportFragmentManager?.backStackEntryCount!! < 1) {
                    finish()
                } else if (supportFragmentManager?.backStackEntryCount!! >= 1) {
                    // Pops only the newest entry, restoring the fragment replaced by that
                    // transaction.
                    supportFragmentManager?.popBackStack()
                } else {
                    super.onBackPressed()
                }
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("method_name", "onBackPressed")
                bundle.putString("exception", "Exception")

                FirebaseUtil.logEvent("SoundBoxCollectActivity exception", bundle)

            }
        }
    }

    override fun onClick(view: View) {
        when (view){

            is ImageView -> {
                // The toolbar back icon goes through onBackPressed, so it follows the same
                // result-screen and back-stack rules.
                if (view ==binding.includedLayout.backImage){
                    onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_collect_soundbox_, null, false)
        // id of the required view that is checked last, reported if missing
        var missingId = R.id.frame_container_collect_sb
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_container_collect_sb)
        if (frame != null) {
            // The frame exists; from here a failure reports the toolbar id.
            missingId = R.id.homeToolbarWoNavdrawer
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.homeToolbarWoNavdrawer)
            if (toolbarView != null) {
                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                // Assumes the layout root is a ConstraintLayout; any other root throws
                // ClassCastException.
                val root = view as ConstraintLayout
                binding = FrameLayoutBinding(root, frame, toolbarBinding, 0)

                setContentView(root)
                // Must come after binding is assigned, since it styles views reached through
                // binding.
                applyThemeColors("WHITE")

                ScreenTracker.logScreenView(
                    this, "View_Activity_S_BoxCollect_Screen", "SoundBoxCollectActivity"
                )

                binding.includedLayout.backImage.visibility = View.VISIBLE
                binding.includedLayout.backgroundImage.visibility = View.GONE
                binding.includedLayout.backImage.setOnClickListener(this)

                val title = getString(R.string.soundbox_collect)
                if (title != null)
                    binding.includedLayout.toolbarTitleText.text = title


                val fragment = SoundBoxEnterImeiFragment()
                // Added without a tag or back-stack entry, so back on this first step finishes the
                // activity.
                supportFragmentManager.beginTransaction().replace(binding.frame.id,fragment).commit()
                return
            }
        }
        // Reached only when a required view is missing; the message names the id held in
        // missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes, so the shared collect state
        // starts over each time.
        CollectData.cache.clear()

        CollectData.current = null
        super.onDestroy()
    }

    /**
     * "WHITE" gives black icon and title on white; any other value gives white on
     * colorPrimaryDark.
     */
    fun applyThemeColors(theme: String){

        if (theme == "WHITE"){
            binding.includedLayout.backImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP)
            binding.includedLayout.toolbarTitleText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.includedLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        }else{

            binding.includedLayout.backImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
            binding.includedLayout.toolbarTitleText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.includedLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))

        }

    }
}
