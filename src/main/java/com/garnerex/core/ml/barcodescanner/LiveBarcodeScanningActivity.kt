package com.garnerex.core.ml.barcodescanner

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.pridelor.merchant.R

/**
 * Scans one barcode (a soundbox IMEI) with the camera and returns its text with RESULT_OK. The
 * "whichFlow" extra names the flow that launched it, and so the extra that its caller reads:
 * device activation "scanned_imei" and "imeiNumber", device collection "imei", the ranger
 * soundbox scan "soundbox_scan_data". Back returns RESULT_CANCELED with no data.
 */
class LiveBarcodeScanningActivity : AppCompatActivity(), BarcodeCallback {

    lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_barcode_scanning)
        barcodeView = findViewById(R.id.barcode_scanner)
        barcodeView.decodeSingle(this)
    }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    override fun barcodeResult(result: BarcodeResult) {
        setResult(RESULT_OK, resultIntent(intent.getStringExtra("whichFlow"), result.text))
        finish()
    }

    companion object {
        fun resultIntent(whichFlow: String?, text: String?): Intent {
            val data = Intent()
            when (whichFlow) {
                "SOUNDBOX_DEVICE_ACTIVATION" -> {
                    data.putExtra("scanned_imei", text)
                    data.putExtra("imeiNumber", text)
                }
                "SOUNDBOX_DEVICE_COLLECTION" -> data.putExtra("imei", text)
                else -> data.putExtra("soundbox_scan_data", text)
            }
            return data
        }
    }
}
