/*
 * Inflates the one-app layout through view binding and sends taps on its merchant and retailer
 * buttons to a single click handler.
 */
package com.pridelor.merchant.ui.splash

import android.os.Bundle
import android.view.View
import base.BaseUpdateActivity
import com.pridelor.merchant.databinding.ActivityOneAppBinding

class OneAppActivity : BaseUpdateActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: ActivityOneAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both buttons share this activity as listener, so onClick can tell them apart only by the
        // view it receives.
        binding.btnMerchant.setOnClickListener(this)
        binding.btnRetailer.setOnClickListener(this)
    }

    override fun onClick(view: View?) {

    }
}
