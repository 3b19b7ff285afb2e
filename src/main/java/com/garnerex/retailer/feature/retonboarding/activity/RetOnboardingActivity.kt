/*
 * Activity that starts onboarding with AadhaarFragment in the login container, hides three toolbar
 * labels and routes back presses. Fragments register through onFragmentSelected, and the
 * registered one gets the first chance to handle back. An enabled Toggle fragment in the container
 * swallows back entirely; otherwise back pops the stack, or finishes when the stack is empty.
 */
package com.garnerex.retailer.feature.retonboarding.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.insurance.ActivityCallbacks
import app.insurance.BaseFragment

import flags.Toggle

import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

import onboarding.AadhaarFragment

class RetOnboardingActivity : LocationActivity(), ActivityCallbacks {
    /**
     * Set only by onFragmentSelected; while null it never consumes back.
     */
    private var currentFragment: BaseFragment? = null

    fun init() {
        findViewById<TextView>(R.id.tv_toolbar_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_toolbar_balance).visibility = View.GONE
        findViewById<TextView>(R.id.tv_toolbar_available).visibility = View.GONE
        // This replace adds no back-stack entry, so back on this first fragment finishes the
        // activity.
        supportFragmentManager.beginTransaction().replace(R.id.frag_container_login, AadhaarFragment()).commit()
    }

    override fun onBackPressed() {
        val backstackCount = supportFragmentManager.backStackEntryCount
        var hideFlag=false
        // An enabled Toggle as the current fragment sets hideFlag, which makes back do nothing.
        supportFragmentManager.findFragmentById(R.id.frag_container_login).apply {
            if(this is Toggle){
                if(isEnabled){
                    hideFlag=true
                }
            }
        }
        when{
            // Short-circuits, so in the Toggle case handleBackPressed is not called; a true result
            // from it also ends handling here.
            hideFlag || ( currentFragment?.handleBackPressed() ?: false) ->{
                return
            }
            backstackCount > 0 -> supportFragmentManager.popBackStack()
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ret_onboarding)
        DialogUtil.checkRootAndWarn(this)
        init()
    }

    override fun onFragmentSelected(selectedFragment: BaseFragment) {
        currentFragment = selectedFragment
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
}
