package printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.IOException
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

/**
 * The serial (SPP) link to a Bluetooth thermal printer. Callers take the port with begin and give
 * it back with end around each use; listener hears connecting, connected and a lost link.
 */
class PrinterPort {
    private val lock = ReentrantLock()
    private var socket: BluetoothSocket? = null

    @JvmField
    var listener: AnalyticsTrackable? = null

    fun begin() = lock.lock()

    fun end() = lock.unlock()

    fun isReady(): Boolean = socket?.isConnected == true

    /** Opens the link to the printer at address; false when it cannot be opened. */
    @SuppressLint("MissingPermission")
    fun connect(context: Context, address: String?): Boolean {
        listener?.onConnecting()
        return try {
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            adapter.cancelDiscovery()
            val opened = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT)
            try {
                opened.connect()
            } catch (e: Exception) {
                runCatching { opened.close() }
                throw e
            }
            socket = opened
            listener?.onConnected()
            true
        } catch (e: IOException) {
            disconnect()
            false
        } catch (e: SecurityException) {
            disconnect()
            false
        }
    }

    fun disconnect() {
        try {
            socket?.close()
        } catch (e: IOException) {
        }
        socket = null
    }

    /** Sends the first length bytes of data; a failed write reports the link lost and throws. */
    @Throws(IOException::class)
    fun write(length: Int, data: ByteArray) {
        try {
            val output = socket?.outputStream ?: throw IOException("The printer is not connected")
            output.write(data, 0, length)
            output.flush()
        } catch (e: IOException) {
            listener?.onConnectionLost()
            throw e
        }
    }

    companion object {
        /** The Serial Port Profile's service id. */
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
