package com.garnerex.core.biometric.view

import androidx.fragment.app.FragmentActivity
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.biometric.utils.BuildType
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.Device
import testing.RdService

/**
 * A fingerprint capture through the vendor's RD service: the controller opens the attached vendor's capture
 * screen, which asks the RD service for a capture and hands the PID block that it answers with to the screen that asked.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintCaptureJobTest {

    @Test
    fun theRdServicesPidBlockReachesTheScreenThatAsked() {
        Device.passGates()
        RdService.attach()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = BiometricDeviceController.getInstance()
        controller.initWithFragmentActivity(screen, BuildType.PROD, "")
        val got = mutableListOf<PIDDataClass?>()
        controller.launchVendorScan(screen, false, { pid, code, _, _ -> if (code == "0") got.add(pid) }, null)

        val scanner = Robolectric.buildActivity(MorphoActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val options = RdService.capture(scanner)

        assertTrue(options, options.contains("env=\"P\""))
        assertEquals("c2tleQ==", got.single()!!.skey)
        assertEquals("cGlk", got.single()!!.pid)
        assertEquals("SCL.AND.001", got.single()!!.registeredDeviceServiceID)
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun withoutTheRdServiceAppTheCaptureScreenAsksToInstallIt() {
        Device.passGates()
        val scanner = Robolectric.buildActivity(MorphoActivity::class.java).setup().get()

        assertNull(shadowOf(scanner).nextStartedActivityForResult)
        assertEquals(scanner.getString(R.string.device_not_installed_msg),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
