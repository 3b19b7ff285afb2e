/*
 * Hosts MarkVisitFragment under a toolbar titled with the mark_visit string. onCreate binds a
 * frame and a toolbar, failing with the id of the first one absent. It then places the fragment
 * without adding it to the back stack. Back and the up arrow pop a back-stack entry only when more
 * than one exists; otherwise they finish the activity.
 */
package com.pridelor.promoter.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.binding.ContainerBinding
import com.pridelor.merchant.R
import app.onboarding2.MarkVisitFragment

class MarkVisitActivity : BaseActivity() {
    lateinit var binding: ContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_mark_visit, null, false)
        // Tracks the view that is missing when binding fails
        var missingId = R.id.frame_main
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_main)
        if (frameLayout != null) {
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.markVisitToolbar)
            if (toolbar != null) {
                binding = ContainerBinding(view as LinearLayout, frameLayout, toolbar, 20)
                setContentView(binding.linearLayout)
                setSupportActionBar(binding.footerBinding as Toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    title = getString(R.string.mark_visit)
                }
                supportFragmentManager.beginTransaction().replace(
                    R.id.frame_main,
                    MarkVisitFragment(),
                    MarkVisitFragment::class.java.simpleName
                ).commit()
                return
            }
            // Reached only when frame_main was found but the toolbar was not, so the exception
            // names markVisitToolbar.
            missingId = R.id.markVisitToolbar
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // Returning true marks the up press as handled, so super does not see it.
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        when {
            // Example: with two entries, one is popped, leaving one; the next back press then
            // finishes the activity.
            supportFragmentManager.backStackEntryCount > 1 -> {
                supportFragmentManager.popBackStack()
            }

            else -> {
                finish()
            }
        }
    }
}
