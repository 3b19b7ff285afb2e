/*
 * Hosts the MPIN screens. It picks one fragment for the frame container, and a matching toolbar
 * title, from how the activity was launched. init first reads an integer mpinOption extra (1
 * regenerate, 2 change, 3 enter, 4 change a default MPIN). It then reads an option query parameter
 * on the intent's data URI. Each match calls replaceFragment without adding to the back stack. The
 * back icon pops the fragment back stack when it has entries and otherwise finishes the activity.
 */
package com.pridelor.merchant.feature.mpin.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.ActivityMpinBinding
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppContextHolder
import app.mpin2.ChangeMpinFragment
import app.mpin2.EnterMpinFragment
import app.mpin2.RegenerateMpinFragment
import base.BaseUpdateActivity

class MpinActivity : BaseUpdateActivity(), View.OnClickListener, LifecycleObserver {
    lateinit var binding: ActivityMpinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMpinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        val event =
            "View_Mpin_ActMpin_Screen".replace(
                "[ -]".toRegex(),
                "_"
            )
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(event, bundle)

        init()

    }

    fun init() {
        binding.ivBack.setOnClickListener(this)
        // A missing extra reads as -1 and matches no branch, so the container stays empty unless
        // the URI check below picks a screen.
        when (intent.getIntExtra("mpinOption", -1)) {
            1 -> {
                replaceFragment(RegenerateMpinFragment(), false)
                binding.tvToolbarTitle.text = getString(R.string.regenerate_mpin_title)
            }

            2 -> {
                replaceFragment(ChangeMpinFragment(), false)
                binding.tvToolbarTitle.text = getString(R.string.change_mpin_title)
            }

            3 -> {
                val enterMpinFragment = EnterMpinFragment()
                // The enter screen receives every intent extra, as it stands, as its arguments.
                enterMpinFragment.arguments = intent.extras
                replaceFragment(enterMpinFragment, false)
                binding.tvToolbarTitle.text = getString(R.string.enter_mpin)
            }

            4 -> {
                // Unlike option 2, the change screen here gets a fresh bundle holding only
                // whichFlow = "change_default_mpin" and the defaultMpin extra, which is null when
                // that extra is absent.
                val whichFlowFromActivity: String
                val fragment: Fragment = ChangeMpinFragment()
                val extras: Bundle? = intent.extras
                val defaultMpin = extras?.getString("defaultMpin")
                val fragmentBundle = Bundle()
                whichFlowFromActivity = "change_default_mpin"
                fragmentBundle.putString("whichFlow", whichFlowFromActivity)
                fragmentBundle.putString("defaultMpin", defaultMpin)
                fragment.setArguments(fragmentBundle)
                replaceFragment(fragment, false)
                binding.tvToolbarTitle.text = getString(R.string.change_mpin_title)
            }
        }
        // This runs after the extra check, so a launch carrying both a valid extra and a matching
        // URI commits two replaces, and the URI's screen and title are the ones left showing;
        // other option values are ignored.
        intent.data?.getQueryParameter("option")?.let {
            when (it) {
                "regenerate_mpin" -> {
                    replaceFragment(RegenerateMpinFragment(), false)
                    binding.tvToolbarTitle.text = getString(R.string.regenerate_mpin_title)
                }

                "change_mpin" -> {
                    replaceFragment(ChangeMpinFragment(), false)
                    binding.tvToolbarTitle.text = getString(R.string.change_mpin_title)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) {
            // init never adds to the back stack, so the count is zero unless a fragment adds
            // entries later, and back then finishes the activity.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()

            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {

    }

    override fun onPause() {
        super.onPause()
        
    }

    override fun onResume() {
        super.onResume()
       

    }

    /**
     * The empty back-stack name is only a label; the flag alone decides whether back can undo this
     * replace.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.frame_container, fragment)
        if (addToBackStack) {
            ft.addToBackStack("")
        }
        ft.commit()
    }

}
