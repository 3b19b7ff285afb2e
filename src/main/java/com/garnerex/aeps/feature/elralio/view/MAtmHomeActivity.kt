/*
 * Hosts the micro-ATM screen and decides between the OTP two-factor fragment and the home fragment
 * from a token, a mobile number and an expiry time kept in preferences. When the token is still
 * valid, it also starts a background scan to re-pair the last POS device. The toolbar shows a
 * merchant or retailer balance chosen by an intent extra, and it is refreshed when a profile event
 * arrives. onNewIntent runs the same gate again after clearing fragments, and an extra can force
 * the OTP screen. onSuccess can show a session-expired dialog that logs the user out.
 */
package com.garnerex.aeps.feature.elralio.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.retailer.util.AppUtils2 as AppEventBus
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.AppUtils2.getLongPreference
import com.zalmevex.apblib.util.AppUtils2.getMitraToken
import com.zalmevex.apblib.util.AppUtils2.getPreference
import com.zalmevex.apblib.util.AppUtils2.getStringPreference
import com.zalmevex.apblib.util.AppUtils2.removePreference
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.DEFUALT_MITRA_TOKEN_VALUE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.HOME_FRAGMENT_TITLE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.IS_MITRA_SESSION_ENABLED
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.LAST_PAIRED_DEVICE_MAC
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.MATM_CLICKED_TIME
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.MITRA_SESSION_VALIDATION_ENABLED
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.OPEN_TWO_FACTOR
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.SECONDS
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.TWO_FACTOR_AUTHENTICATION_NUMBER
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.TWO_FACTOR_AUTHENTICATION_TOKEN
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.others.factories.PosObject
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.twofactor.MAtmTwoFactorAuthFragment
import com.pridelor.merchant.R
import app.common2.CommonUtils2
import databinding.ActivityMicroatmBinding
import app.dispatch.submitTask
import app.profile.ProfileFetchedEvent
import kotlinx.coroutines.launch
import app.response5.LogoutStatus
import app.kyc.model.LanguageRequest
import inactivity.InactivityTimer
import org.greenrobot.eventbus.Subscribe

class MAtmHomeActivity : MAtmBaseActivity() {
    var isFromHomeScreen: Boolean = false
    private lateinit var binding: ActivityMicroatmBinding

    // The saved two-factor token is only valid for the same mobile number and until its expiry time.
    private fun checkIfTwoFactorAuthenticationIsExpired() {
        // Both numbers default to empty, so when neither is stored they compare equal and the
        // decision falls to the expiry check.
        val mobileNumber = getPreference("mobileNo", "")
        val lastSavedNumber =
            getStringPreference(TWO_FACTOR_AUTHENTICATION_NUMBER, "")
        val savedToken = getStringPreference(TWO_FACTOR_AUTHENTICATION_TOKEN, null)

        // A null or empty token always leads to the OTP screen, and neither the number nor the
        // expiry is examined.
        if (savedToken.isNullOrEmpty()) {
            replaceTwoFactorAuthFragment()
            return
        }

        // A token saved for a different mobile number is deleted, and any attached fragments are
        // removed before the OTP screen is shown.
        if (mobileNumber != lastSavedNumber) {
            removePreference(TWO_FACTOR_AUTHENTICATION_TOKEN)
            removeAllFragment()
            replaceTwoFactorAuthFragment()
        } else {
            // With no stored expiry, the default is the current time, and the >= test below then
            // counts it as expired. Example: expiry 1,000 with now 1,000 is expired, while now 999
            // is still valid.
            val tokenTime = getLongPreference(TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION, System.currentTimeMillis())
            val isExpired = System.currentTimeMillis() >= tokenTime
            if (isExpired) {
                replaceTwoFactorAuthFragment()
            } else {
                // Pairing is attempted only on the valid-token path, and it runs in the background
                // while the home fragment is shown.
                pairDevice()
                replaceHomeFragment()
            }
        }
    }

    private fun logLoadTime() {
        val elraLioClickTime = getLongPreference(MATM_CLICKED_TIME, 0L)
        // Whole seconds since the stored click time, truncated by integer division: a click stored
        // 2,500 ms ago logs a load time of 2.
        val loadTime = (System.currentTimeMillis() - elraLioClickTime) / 1000
        eventClick("${FirebaseEventType.Load}_${loadTime}_${SECONDS}")
    }

    private fun pairDevice() {
        val macAddress = getStringPreference(LAST_PAIRED_DEVICE_MAC, null)
        // The scan is skipped when no MAC was ever saved by ConnectDeviceCallback or when the POS
        // instance already reports a paired device. It runs on IO in the activity's lifecycle
        // scope, so it is cancelled when the activity is destroyed.
        if (macAddress != null && !PosObject.getPosInstance().isDevicePaired) {
            lifecycleScope.launch(coroutineDispatcherProvider.io) {
                PairDeviceScanLambda(this@MAtmHomeActivity, macAddress).scan()
            }
        }
    }

    private fun removeAllFragment() {
        val fragments = supportFragmentManager.fragments
        // Each fragment is removed in its own committed transaction, and the whole back stack is
        // popped inclusively so no earlier entry can bring a removed fragment back.
        fragments.forEach {
            if (it != null) {
                supportFragmentManager.beginTransaction().remove(it).commit()
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun replaceHomeFragment() {
        // This activity becomes the inactivity timer's listener only on the home path; showing the
        // OTP fragment does not set it.
        InactivityTimer.listener = this
        val currentFragment: Fragment = MAtmHomeFragment()
        val fragmentTag: String = HOME_FRAGMENT_TITLE
        val transaction = supportFragmentManager.beginTransaction()
        // replace swaps whichever fragment is currently in the container, and no back-stack entry
        // is added.
        transaction.replace(R.id.frag_container, currentFragment)
        transaction.commit()
    }

    private fun replaceTwoFactorAuthFragment() {
        val currentFragment: Fragment = MAtmTwoFactorAuthFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frag_container, currentFragment)
        transaction.commit()
    }

    // Refreshes the retailer profile after a delay unless the session holds the default token.
    fun fetchBalance() {
            // The Handler uses the calling thread's looper. The token is checked when the 3,000 ms
            // delay ends, not when the method is called, so a session cleared in the meantime
            // sends no request.
            Handler().postDelayed({
                if (getMitraToken() != DEFUALT_MITRA_TOKEN_VALUE) {
                    val languageRequest = LanguageRequest()
                    languageRequest.channel = "RAPP"
                    languageRequest.feSessionId = AppUtil.generateRandomId()
                    languageRequest.setLanguageId("001")
                    submitTask(languageRequest, ThreadPools.cpuBoundExecutor)
                }
            }, 3000)
    }

    fun hideTitle() {
        binding.tvTitle.visibility = View.GONE
    }

    fun hideToolbarBalance() {
        binding.toolBarAm.tvBalanceLabel.visibility = View.INVISIBLE
        binding.toolBarAm.tvBalance.visibility = View.INVISIBLE
    }


    override fun onBackPressed() {
        try {
            // The cast throws if the container is empty or holds a fragment that is not an
            // MAtmBaseFragment; the catch below only logs, so that back press does nothing.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.frag_container) as MAtmBaseFragment
            // The fragment decides whether back is allowed. If it is, an empty back stack finishes
            // the activity; otherwise one entry is popped.
            if (currentFragment.canGoBack()) {
                when {
                    supportFragmentManager.backStackEntryCount < 1 -> finish()
                    supportFragmentManager.backStackEntryCount >= 1 -> {
                        supportFragmentManager.popBackStack()
                    }
                    else ->
                        super.onBackPressed()
                }
            }
        } catch (e: Exception) {
            MAtmLogger.e(getTAG(), getString(R.string.matm_failed), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMicroatmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkIfTwoFactorAuthenticationIsExpired()

        if (intent != null)
            // An extra value of 8 selects the merchant balance; the -999 default, like any other
            // value, selects the retailer balance.
            setToolBarBalance(intent.getIntExtra("whichFragmentToLoad", -999))

        MAtmUtils.hideKeyboard(this)
        logLoadTime()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val mobileNumber = getPreference("mobileNo", "")
        val lastSavedNumber =
            getStringPreference(TWO_FACTOR_AUTHENTICATION_NUMBER, "")
        // The OPEN_TWO_FACTOR extra forces the OTP screen even when a valid token is stored, and
        // it does not delete that token.
        if (intent?.getBooleanExtra(OPEN_TWO_FACTOR, false) == true) {
            removeAllFragment()
            replaceTwoFactorAuthFragment()
        }
        else if (mobileNumber != lastSavedNumber) {
            removePreference(TWO_FACTOR_AUTHENTICATION_TOKEN)
            removeAllFragment()
            replaceTwoFactorAuthFragment()
        } else {
            // Otherwise fragments are cleared and the full token check runs again, which can end
            // on either screen.
            removeAllFragment()
            checkIfTwoFactorAuthenticationIsExpired()
        }
    }

    @Subscribe
    fun onProfileFetched(responseEvent: ProfileFetchedEvent) {
        val responseData = responseEvent.response
        // A missing response and a missing responseDTO show the same error toast. Only a filled
        // DTO refreshes the toolbar, using getIntent, which onNewIntent here does not replace.
        if (responseData != null) {
            if (responseData.responseDTO != null) {
                setToolBarBalance(intent?.getIntExtra("whichFragmentToLoad", -999) ?: -999)
            } else {
                Toast.makeText(this, getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The default token means there is no session, so the screen closes every time it resumes
        // in that state.
        if (getMitraToken() == DEFUALT_MITRA_TOKEN_VALUE) finish()
    }

    override fun onSuccess() {
        // The dialog appears only when the preference equals the enabled value, posted to the main
        // looper after 500 ms. Confirming it clears the token, resets the retailer-data flag,
        // posts a logout status with code 101 and finishes the screen. Failures while showing it
        // are only logged.
        if(getPreference(IS_MITRA_SESSION_ENABLED, "") == MITRA_SESSION_VALIDATION_ENABLED) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    ReKeyDialog.showDialog(
                        this,
                        getString(R.string.matm_session_expired), "", false,
                        object : ReKeyDialogClickListener {
                            override fun onClick() {
                                CommonUtils2.clearToken()
                                AppUtils2.putBooleanPreference("isRetailerDataFetched", false)
                                val logoutStatus = LogoutStatus(true, 101)
                                AppEventBus.errorEvent.postValue(logoutStatus)
                                finish()
                            }
                        })
                } catch (e: Exception) {
                    ApbLogger.error(getTAG(), e.message)
                }
            }, 500)
        }
    }

    fun setToolBarBalance(which: Int) {
        val rupee = "${resources.getString(R.string.rupee_symbol)} "
        val balance = when(which) {
            8 -> {
                // The preference key is the same text as the label, and a missing balance shows as
                // 0.
                binding.toolBarAm.tvBalanceLabel.text = "Merchant Balance"
                "$rupee${getPreference("Merchant Balance", "0")}"
            }
            else -> {
                binding.toolBarAm.tvBalanceLabel.text = "Retailer Balance"
                "$rupee${getPreference("Retailer Balance", "0")}"
            }
        }
        when {
            // Font size shrinks with string length: 11 or more characters gives 13sp, 8 to 10
            // gives 14sp, and shorter gives 15sp. Example: if the symbol is one character,
            // "12345.67" becomes 10 characters and 14sp.
            balance.length >= 11 -> binding.toolBarAm.tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            balance.length in 8..10 -> binding.toolBarAm.tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            balance.length < 8 -> binding.toolBarAm.tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        binding.toolBarAm.tvBalance.text = balance
    }

    fun showToolbarBalance() {
        binding.toolBarAm.tvBalanceLabel.visibility = View.VISIBLE
        binding.toolBarAm.tvBalance.visibility = View.VISIBLE
    }

    fun showtitle() {
        binding.tvTitle.visibility = View.VISIBLE
    }
}
