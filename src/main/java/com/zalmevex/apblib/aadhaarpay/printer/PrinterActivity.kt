package com.zalmevex.apblib.aadhaarpay.printer

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.print.PrintHelper
import app.handlers.CallbackObserver
import app.listeners.ReceiptObserver
import app.receipt.ShareReceiptObserver
import app.viewmodels.SessionViewModel
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil

/**
 * Prints the receipt of an AePS or Aadhaar Pay transaction, on a Bluetooth printer or through the
 * system print dialog. The receipt comes as a Base64 image in "receipt_image", or is fetched for
 * the transaction in "rrn_number".
 */
class PrinterActivity : AppCompatActivity(), View.OnClickListener {

    @JvmField
    var receiptImage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receipt stays out of screenshots, recordings and the recent-apps thumbnail.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_m_atm_printer)
        findViewById<View>(R.id.btn_bluetooth_printer).setOnClickListener(this)
        findViewById<View>(R.id.btn_wifi_printer).setOnClickListener(this)
        receiptImage = intent.getStringExtra("receipt_image")
        val rrnNumber = intent.getStringExtra("rrn_number")
        if (receiptImage == null && rrnNumber != null) {
            val viewModel = ViewModelProvider(this).get(SessionViewModel::class.java)
            viewModel.sessionData.observe(this, ReceiptObserver(this))
            viewModel.errorData.observe(this, CallbackObserver(this, 3))
            DialogUtil.showProgress(this)
            val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(1, viewModel.repository, rrnNumber)
            io.reactivex.internal.operators.single.SingleCreate(source).subscribe(ShareReceiptObserver(viewModel))
        }
    }

    override fun onClick(v: View) {
        val receipt = receiptImage
        if (receipt == null) {
            AppUtil.showErrorToast(getString(R.string.receipt_not_generated))
            finish()
            return
        }
        if (v.id == R.id.btn_bluetooth_printer) {
            startActivity(Intent(this, BluetoothPrinterActivity::class.java).putExtra("receiptBytes", receipt))
        } else {
            val printHelper = PrintHelper(this)
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            val bytes = Base64.decode(receipt, Base64.DEFAULT)
            printHelper.printBitmap("print", BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }
}
