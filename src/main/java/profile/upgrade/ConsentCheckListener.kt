package profile.upgrade

import android.widget.CompoundButton
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.syrovex.ui.SyroVexBaseFragment

/**
 * Logs the click on a re-KYC consent check box, picked by code: 3 the CIBIL consent and 4 the
 * bank terms (bank details screen), 5 the Aadhaar OTP consent and 6 the disability consent
 * (personal details screen). Only a change made by the user (the box pressed) is logged.
 */
class ConsentCheckListener(private val code: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (!button.isPressed) {
            return
        }
        val flowName = SyroVexBaseFragment.flowName
        when (code) {
            3 -> FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBnkD_CibilConsent_Cb")
            4 -> FirebaseUtil.logEvent("Click_${flowName}_SyroVex_FrgBnkD_TC_Cb")
            5 -> FirebaseUtil.logEvent("Click_${flowName}_Syrovex_FrgPD_AadhaarOtpConsent_Cb")
            else -> FirebaseUtil.logEvent("Click_${flowName}_Syrovex_FrgPD_DisabilityConsent_Cb")
        }
    }
}
