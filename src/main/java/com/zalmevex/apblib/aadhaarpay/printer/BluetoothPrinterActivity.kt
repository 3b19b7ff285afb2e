package com.zalmevex.apblib.aadhaarpay.printer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Prints a receipt image (Base64 in "receiptBytes") on a Bluetooth thermal printer: the printer
 * is picked in DeviceListActivity, then the image goes out over the serial port profile as an
 * ESC/POS raster, scaled to the 384-dot line of a 2-inch printer.
 */
class BluetoothPrinterActivity : AppCompatActivity() {

    private var receiptBytes: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        receiptBytes = intent.getStringExtra("receiptBytes")
        intent.getStringExtra("title")?.let { title = it }
        if (receiptBytes == null) {
            AppUtil.showErrorToast(getString(R.string.receipt_not_generated))
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            PermissionUtils.requestPermission(this, Manifest.permission.BLUETOOTH_CONNECT,
                getString(R.string.explain_storage_permission))
            return
        }
        startActivityForResult(Intent(this, DeviceListActivity::class.java), REQUEST_DEVICE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val index = permissions.indexOf(Manifest.permission.BLUETOOTH_CONNECT)
        if (index < 0) return
        if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(this, DeviceListActivity::class.java), REQUEST_DEVICE)
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val address = data?.getStringExtra("device_address")
        if (requestCode != REQUEST_DEVICE || resultCode != Activity.RESULT_OK || address == null) {
            finish()
            return
        }
        val bytes = Base64.decode(receiptBytes, Base64.DEFAULT)
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        ThreadPools.executor.submit {
            val printed = print(address, image)
            runOnUiThread {
                if (!printed) AppUtil.showToast("Connection Fail, Please switch on the printer")
                finish()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun print(address: String, image: Bitmap): Boolean {
        return try {
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            device.createRfcommSocketToServiceRecord(SERIAL_PORT).use { socket ->
                socket.connect()
                socket.outputStream.write(raster(image))
                socket.outputStream.flush()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val REQUEST_DEVICE = 1
        private const val LINE_DOTS = 384
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /** ESC @ (reset), GS v 0 with the image as 1-bit rows (dark pixels set), then three line feeds. */
        @JvmStatic
        fun raster(source: Bitmap): ByteArray {
            val height = source.height * LINE_DOTS / source.width
            val image = Bitmap.createScaledBitmap(source, LINE_DOTS, height, true)
            val widthBytes = LINE_DOTS / 8
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x1B, 0x40, 0x1D, 0x76, 0x30, 0x00))
            out.write(byteArrayOf(widthBytes.toByte(), 0, (height and 0xFF).toByte(), (height shr 8).toByte()))
            for (y in 0 until height) {
                for (xb in 0 until widthBytes) {
                    var b = 0
                    for (bit in 0 until 8) {
                        val p = image.getPixel(xb * 8 + bit, y)
                        val lum = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100
                        if (Color.alpha(p) > 127 && lum < 128) b = b or (0x80 shr bit)
                    }
                    out.write(b)
                }
            }
            out.write(byteArrayOf(0x0A, 0x0A, 0x0A))
            return out.toByteArray()
        }
    }
}
