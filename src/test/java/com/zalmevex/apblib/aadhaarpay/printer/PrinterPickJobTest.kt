package com.zalmevex.apblib.aadhaarpay.printer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ListView
import com.pridelor.merchant.R
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device
import testing.StandInMerchant

/** A transaction's receipt is printed on a thermal printer picked from the paired Bluetooth devices. */
@RunWith(RobolectricTestRunner::class)
class PrinterPickJobTest {

    @Test
    fun aReceiptIsPrintedOnThePairedPrinter() {
        Device.passGates()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        shadowOf(printer).setName("Thermal 58")
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // the receipt as the AePS page hands it: a black line over a white one, a printer's line wide
        val receipt = Bitmap.createBitmap(384, 2, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 0 until 384) setPixel(x, 0, Color.BLACK)
        }
        val png = ByteArrayOutputStream().also { receipt.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val receiptScreen = Robolectric.buildActivity(PrinterActivity::class.java,
            Intent().putExtra("receipt_image", Base64.encodeToString(png, Base64.DEFAULT))).setup().get()
        receiptScreen.findViewById<View>(R.id.btn_bluetooth_printer).performClick()
        val printing = Robolectric.buildActivity(BluetoothPrinterActivity::class.java, shadowOf(receiptScreen).nextStartedActivity).setup().get()

        val pick = shadowOf(printing).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(DeviceListActivity::class.java, pick.intent).setup()
        val paired = controller.get().findViewById<ListView>(R.id.paired_devices)
        shadowOf(paired).populateItems()
        assertEquals("Thermal 58\n00:11:22:AA:BB:CC", paired.adapter.getItem(0))
        shadowOf(paired).performItemClick(0)
        val picked = shadowOf(controller.get())
        // the printer's end of the serial link
        val link = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).outputStreamSink
        shadowOf(printing).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)

        // ESC @, GS v 0 of 48 bytes by 2 rows, the rows, three line feeds
        val printed = ByteArray(10 + 96 + 3).also { DataInputStream(link).readFully(it) }
        assertArrayEquals(byteArrayOf(0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 48, 0, 2, 0), printed.copyOf(10))
        assertArrayEquals(ByteArray(48) { -1 } + ByteArray(48) + byteArrayOf(10, 10, 10), printed.copyOfRange(10, printed.size))
        StandInMerchant.waitFor { printing.isFinishing }
    }
}
