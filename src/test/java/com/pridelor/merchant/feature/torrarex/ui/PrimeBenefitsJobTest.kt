package com.pridelor.merchant.feature.torrarex.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Device
import testing.Screen
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn

/** A Prime merchant's benefits: the Prime bundle's insurance (ModuleRouter "prime_benefits"). */
@RunWith(RobolectricTestRunner::class)
class PrimeBenefitsJobTest {
    @Test
    fun aPrimeMerchantSeesItsBundlesInsurance() {
        Device.passGates()
        post("standin/prime", """{"mobile":"${signIn()}"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), TorraRexActivity::class.java)
            .putExtra("WHICH_FLOW", "FLOW_PRIME_BENEFITS")
        val screen = Robolectric.buildActivity(TorraRexActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_prime_benefits)
        assertEquals(listOf("Prime"), Screen.rowsWhen(list) { it.isNotEmpty() })
    }
}
