package com.garnerex.retailer.feature.adddevice.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.zalmevex.apblib.util.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import testing.StandInMerchant

/** The retailer scans a device's QR code (home's add device); the bank adds the device to the retailer. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceJobTest {

    @Test
    fun theScannedDeviceIsAddedToTheRetailer() {
        val mobile = StandInMerchant.signedInRetailer()
        // the device has its camera, plays sounds (the scan's beep) and has a location fix, which the scan requires
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppUtils2.saveLocation("28.61", "77.20")
        val activity = Robolectric.buildActivity(AddDeviceQRScanActivity::class.java).setup().get()

        // the camera decodes the device's QR code and hands it to the scanner's callback
        val qr = "POS-" + mobile.takeLast(6)
        val scanner = AddDeviceQRScanActivity::class.java.getDeclaredField("barcodeCallback")
            .apply { isAccessible = true }.get(activity) as BarcodeCallback
        scanner.barcodeResult(BarcodeResult(Result(qr, null, null, BarcodeFormat.QR_CODE), null))

        StandInMerchant.waitFor { activity.viewModel.statusLiveData.value != null }
        assertEquals("Device $qr is added to your account", activity.viewModel.statusLiveData.value!!.metaDescription)
        assertEquals(qr, StandInMerchant.post("standin/devices", """{"mobile":"$mobile"}""").getJSONArray("data").getString(0))
    }

    @Test
    fun theFlashButtonTurnsTheTorchOnAndThenOffersToTurnItOff() {
        StandInMerchant.signedInRetailer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val activity = Robolectric.buildActivity(AddDeviceQRScanActivity::class.java).setup().get()
        var torchOn = false
        activity.barcodeView!!.setTorchListener(object : DecoratedBarcodeView.TorchListener {
            override fun onTorchOn() { torchOn = true }
            override fun onTorchOff() { torchOn = false }
        })

        val flash = activity.binding.labelB as TextView
        flash.performClick()
        assertTrue(torchOn)
        assertEquals("Turn off flash", flash.text.toString())
    }
}
