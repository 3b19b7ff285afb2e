/*
 * Shows EnquireVpaFragment in its container, replacing whatever the container held, each time
 * onCreate runs.
 */
package com.pridelor.promoter.activity

import android.os.Bundle
import app.base.BaseActivity
import com.pridelor.merchant.R
import app.onboarding2.EnquireVpaFragment

class ValidateVpaActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promoter_enquire_vpa)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_vpa,
            EnquireVpaFragment()).commit()
    }
}
