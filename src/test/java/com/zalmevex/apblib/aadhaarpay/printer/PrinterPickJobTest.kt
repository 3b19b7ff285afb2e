package com.zalmevex.apblib.aadhaarpay.printer

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.widget.ListView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device

/** Job 103: the receipt printer is picked from the paired Bluetooth devices. */
@RunWith(RobolectricTestRunner::class)
class PrinterPickJobTest {

    @Test
    fun pairedPrinterIsPicked() {
        Device.passGates()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        shadowOf(printer).setName("Thermal 58")
        shadowOf(adapter).setBondedDevices(setOf(printer))

        val controller = Robolectric.buildActivity(DeviceListActivity::class.java).setup()
        val paired = controller.get().findViewById<ListView>(R.id.paired_devices)
        shadowOf(paired).populateItems()
        assertEquals("Thermal 58\n00:11:22:AA:BB:CC", paired.adapter.getItem(0))
        shadowOf(paired).performItemClick(0)

        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("00:11:22:AA:BB:CC", result.resultIntent.getStringExtra("device_address"))
    }
}
