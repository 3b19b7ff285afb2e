/*
 * Hosts one TrainingVideoFragment in a container. On Back, it pops a fragment back-stack entry and
 * forces portrait orientation, and it uses the normal Back handling only when the back stack is
 * empty.
 */
package com.pridelor.merchant.feature.training.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import app.training2.TrainingVideoFragment

class TrainingVideoActivity : BaseUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_video)

        val fragment = TrainingVideoFragment()
        // The replace is not added to the back stack, so this first fragment is never counted as
        // an entry in onBackPressed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_video, fragment)
            .commit()
    }
    override fun onBackPressed() {
        // With no entries on the stack, the default Back handling runs instead, which closes the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // Reset orientation to portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }
}
