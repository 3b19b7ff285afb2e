/*
 * Shows a screen with a header of two tab buttons and a third text button above a shared fragment
 * container. onCreate builds the view binding by hand, observes TaskStateStore progress, requests
 * "isShowRetailerTab", shows WelcomeFragment and lets ModuleRouter handle a pending module. The
 * activity listens for clicks on three binding views, and onClick dispatches by view id. Each tab
 * branch swaps the header background, status bar colour and fragment. The third button launches
 * RNActivityOneBank if the caller passes a package check.
 */
package com.valtarix

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import com.pridelor.merchant.R
import app.deeplink.ModuleRouter
import app.dispatch3.CallbackDispatcher
import app.ui3.MitraHomeHostFragment
import app.syrovex.bankdetail.FunctionObserver
import task.state.TaskStateStore
import onboarding2.WelcomeFragment

@StabilityInferred(parameters = 0)

class OneBankTabActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * This is assigned only once every view lookup in onCreate succeeds. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileHeaderBinding;
    /**
     * The new fragment replaces whatever is in frame_container. The swap is kept off the back
     * stack, so Back does not return to the previous tab's fragment.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_container, fragment)
        transaction.disallowAddToBackStack()
        transaction.commit()
    }


    /**
     * These are separate ifs, not else-if, but the ids differ, so at most one branch runs per
     * click.
     */
    override fun onClick(v: View?) {

        if (v != null && v.id == R.id.btn_left) {
            (binding.tvHeader as LinearLayout).setBackgroundResource(R.drawable.mer_sel)
            val window: Window = window
            // Translucent status must be cleared and system bar backgrounds enabled for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            showFragment(WelcomeFragment())
        }
        if (v != null && (v.id == R.id.btn_right)) {
            (binding.tvHeader as LinearLayout).setBackgroundResource(R.drawable.ret_sel_red)
            val window: Window = window
            // This is the same window setup as the left tab, only with red instead of black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
            showFragment(MitraHomeHostFragment())
        }

        if (v != null && (v.id == R.id.btnRanger)) {
            val ranger = Intent(this, RNActivityOneBank::class.java)
            ranger.putExtra("screenName", "ranger_app")
            // Assigning flags replaces any existing flags rather than adding NEW_TASK to them.
            ranger.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This is non-null only when the activity was started for a result. A plain
            // startActivity leaves it null.
            val callingPackage = callingPackage
            val validPackageName = arrayOf<String>(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            // A null caller also passes, so the launch happens unless a result-requesting caller
            // is missing from the list. In that case the click does nothing.
            if (callingPackage == null || listOf<String>(*validPackageName).contains(
                    callingPackage
                )
            ) {
                startActivity(ranger)
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent, and the cast below requires its root to be a
        // LinearLayout.
        val rootView: View = layoutInflater.inflate(R.layout.activity_obtab_static, null, false)

        // id of the first required child view that could not be found
        var missingId = R.id.btn_left
        // Each successful lookup advances missingId before the next one. When a lookup returns
        // null, missingId names that view for the exception at the end.
        val btnLeft = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, R.id.btn_left)
        if (btnLeft != null) {
            missingId = R.id.btnRanger
            val btnRanger = ViewBindings.findChildViewById<TextView>(rootView, R.id.btnRanger)
            if (btnRanger != null) {
                missingId = R.id.btn_right
                val btnRight = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, R.id.btn_right)
                if (btnRight != null) {
                    missingId = R.id.frame_container
                    val frameContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.frame_container)
                    if (frameContainer != null) {
                        missingId = R.id.ll_top_bar
                        val llTopBar = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_top_bar)
                        if (llTopBar != null) {
                            missingId = R.id.lltop
                            val lltop = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.lltop)
                            if (lltop != null) {
                                binding = ProfileHeaderBinding(
                                    rootView as LinearLayout,
                                    btnLeft,
                                    btnRanger,
                                    btnRight,
                                    frameContainer,
                                    llTopBar,
                                    lltop
                                )

                                val view: View = binding.root
                                setContentView(view)

                                // With this activity as owner, the observer gets updates only
                                // while the activity is started and is removed on destroy.
                                TaskStateStore.progressLiveData.observe(this, FunctionObserver(CallbackDispatcher(this, 29), 1))
                                TaskStateStore.requestByType("isShowRetailerTab")


                                (binding.ivArrow as AppCompatImageButton).setOnClickListener(this)
                                (binding.mainLayout as AppCompatImageButton).setOnClickListener(this)
                                (binding.ivHelpArrow as TextView).setOnClickListener(this)
                                // The screen opens on the same fragment the left tab shows.
                                showFragment(WelcomeFragment())

                                // This runs after the content and first fragment are in place.
                                ModuleRouter.handlePendingModule(this, true)
                                // Success returns here. Falling out of the nested ifs means one
                                // lookup failed.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form, e.g.
        // "com.pridelor.merchant:id/btn_left".
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
