/*
 * Shows a web page. onCreate inflates the layout and binds the fragment container and toolbar by
 * hand, then calls init, or finishes if the intent has no extras. init styles the toolbar and its
 * two labels, and passes the load_url extra to a UtilityWebViewFragment as REDIRECTURL.
 */
package com.zalmevex.apblib.utility.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ActivityInfoBinding
import app.binding.MultiStateBinding
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import app.bill.fields.UtilityWebViewFragment

class UtilityCommonWebViewActivity : AppCompatActivity() {
    lateinit var binding: MultiStateBinding
    @JvmField
    var tittle: TextView? = null
    @JvmField
    var subTittle: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the content view is set later from the binding root.
        val view = layoutInflater.inflate(R.layout.activity_utility_common_web_view, null, false)
        // Id of the child view that is checked next; reported if it is missing
        var missingId = R.id.frag_container
        val fragContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frag_container)
        if (fragContainer != null) {
            // The inflated root is cast to LinearLayout and is passed as two of the binding's
            // arguments.
            val rootLayout = view as LinearLayout
            missingId = R.id.tool_bar_am
            val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.tool_bar_am)
            if (toolBarView != null) {
                val toolBarBinding = ActivityInfoBinding.bindToolbar(toolBarView)
                binding = MultiStateBinding(rootLayout, fragContainer, rootLayout, toolBarBinding, 1)
                setContentView(binding.root)
                // With no extras there is nothing to load, so the activity closes right after
                // showing its layout.
                if (intent.extras != null) {
                    init()
                } else {
                    finish()
                }
                // Returning here skips the exception below, which is reached only when a lookup
                // returned null.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun init() {
        // Each access casts labelView to ActivityInfoBinding, so a label of any other type throws
        // ClassCastException.
        setSupportActionBar((binding.labelView as ActivityInfoBinding).rootView as Toolbar)
        ((binding.labelView as ActivityInfoBinding).radioMerQa as RelativeLayout).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.primary_color
            )
        )
        ((binding.labelView as ActivityInfoBinding).rootView as Toolbar).visibility = View.VISIBLE
        tittle = (binding.labelView as ActivityInfoBinding).radioUat as TextView
        subTittle = (binding.labelView as ActivityInfoBinding).signUpBtn as TextView
        // Both labels were assigned just above, so these !! checks cannot fail.
        tittle!!.typeface = AppUtil.getAppTypeface(this)
        subTittle!!.typeface = AppUtil.getAppTypeface(this)
        var commonWebViewFragment: Fragment = UtilityWebViewFragment()
        val bundle = Bundle()
        val extras = intent?.extras
        // If the load_url extra is missing, url is null and the fragment receives a null
        // REDIRECTURL.
        val url = extras?.getString("load_url")

        bundle.putString("REDIRECTURL", url)
        commonWebViewFragment.arguments = bundle
        // Committing after state is saved would throw, so in that case the fragment is skipped and
        // never added. A recreated activity keeps its restored fragment.
        if (!this.isFinishing && !supportFragmentManager.isStateSaved
            && supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // The add is kept off the back stack, so the first back press closes the activity.
            ft.disallowAddToBackStack()
            // With a null tag, the fragment can only be found later by its container id, which is
            // what the check above uses.
            ft.add(R.id.frag_container, commonWebViewFragment, null)
            ft.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
