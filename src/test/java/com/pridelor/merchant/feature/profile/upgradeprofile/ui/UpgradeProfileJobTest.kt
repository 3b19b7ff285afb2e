package com.pridelor.merchant.feature.profile.upgradeprofile.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 48: the MPIN asked before the upgrade (ModuleRouter "upgrade"), then the upgrade form with the merchant's profile on file. */
@RunWith(RobolectricTestRunner::class)
class UpgradeProfileJobTest {

    @Test
    fun theUpgradeFormShowsTheProfileOnFile() {
        StandInMerchant.signIn()
        val mpinScreen = Robolectric.buildActivity(MpinActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MpinActivity::class.java).putExtra("mpinOption", 3)
                .putExtra("whichFlow", "upgrade")).setup().get()
        mpinScreen.findViewById<EditText>(R.id.et_mpin).setText("2580")
        mpinScreen.findViewById<View>(R.id.btn_submit).performClick()
        val next = shadowOf(mpinScreen).nextStartedActivity
        assertEquals(UpgradeProfileActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(UpgradeProfileActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { activity.findViewById<EditText>(R.id.et_shop_name).text.isNotEmpty() }
        assertEquals("Asha Stores", activity.findViewById<EditText>(R.id.et_shop_name).text.toString())
        assertEquals("Asha", activity.findViewById<TextView>(R.id.tv_full_name).text.toString())
    }
}
