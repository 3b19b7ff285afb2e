package com.airbnb.lottie

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.concurrent.Callable

/**
 * The app's merged background callable in this package; Show QR uses kind 2: the merchant's UPI QR
 * string drawn as a QR code bitmap (ShowQrFragment.generateQrCode runs it off the main thread).
 */
class QrBitmapCallable(private val kind: Int, private val owner: Any?, private val value: Any?) : Callable<Any> {

    override fun call(): Any =
        BarcodeEncoder().encodeBitmap(value as String, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)

    companion object {
        private const val QR_SIZE = 512
    }
}
