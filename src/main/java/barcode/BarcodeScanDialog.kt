package barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.barcode2.BarcodeScanResultListener
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The camera scanner the web screens open over their container: the first code read goes to
 * resultListener with the request code the screen set, and the scanner closes.
 */
class BarcodeScanDialog : Fragment(), ZXingScannerView.ResultHandler {

    var resultListener: BarcodeScanResultListener? = null
    private var scannerView: ZXingScannerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        scannerView = ZXingScannerView(requireContext())
        return scannerView!!
    }

    override fun onResume() {
        super.onResume()
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun handleResult(result: Result?) {
        scannerView?.stopCamera()
        resultListener?.onBarcodeScanResult(result?.text.toString(), targetRequestCode)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
