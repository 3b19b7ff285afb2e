/*
 * Hosts a camera barcode scanner that collects codes one at a time, either decoded from the camera
 * or typed into a text field, and hands the collected list to a ScannedCardsFragment. onCreateView
 * builds the view binding by hand, onViewCreated creates the scanner view, adds it to the layout
 * and starts the camera, and onResume and onPause restart and stop it with the lifecycle. Each
 * scan or manual entry is checked for blanks and duplicates, then sent as a validation task to a
 * single-thread executor with the session id made in onViewCreated. Replies arrive as
 * ValidateCardRes events on mcheckValidBarcode, registered from onCreate until onDestroyView,
 * which restarts scanning.
 */
package app.lormezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.ScanandTransfer.ValidateCardRes
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat

import org.greenrobot.eventbus.Subscribe
import com.google.zxing.Result as ScanResult2
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

import app.binding.MultiLayoutBinding3

/**
 * Acts as its own scan result handler and click listener, so the scanner and all three buttons
 * call back into this one instance.
 */
class BulkBarcodeScanFragment : Fragment(), ResultHandler, View.OnClickListener
{

    // Null until onCreateView succeeds and again after onDestroyView; every binding!! below
    // assumes a view exists, which is why onResume checks it first.
    private var binding: MultiLayoutBinding3? = null

    // Tracks registration with mainThreadConsumer so onDestroyView unregisters at most once.
    private var registered = false

    // Created in onViewCreated, so the scanner?. calls do nothing before a view has been built.
    private var scanner: QrScannerView? = null
    // Codes already taken, used to reject duplicates and to cap the batch; copied into the bundle
    // when the user proceeds.
    private val scannedCodes: ArrayList<String> = ArrayList()
    // Sent next to scannedCodes under the senderIdResults key when the user proceeds.
    private val senderIds: ArrayList<String> = ArrayList()
    // Holds the torch state; the toggle in onClick decides on or off from this flag rather than
    // asking the scanner.
    private var flashOn = false
    // Empty until onViewCreated stores a fresh random id; each validation request carries it.
    private var sessionId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets mcheckValidBarcode receive ValidateCardRes events; it is undone in
        // onDestroyView, not onDestroy.
        MainThreadHolder.mainThreadConsumer.register(this) // CallBack
        registered = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val fView = inflater.inflate(R.layout.fragment_bulk_invetory_barcode_scan, container, false)
        // Each required child view is looked up in turn; missingId remembers the one that failed
        var missingId = R.id.btn_addcard
        val btnAddcard = ViewBindings.findChildViewById<TondoCorpButton>(fView, R.id.btn_addcard)
        if (btnAddcard != null) {
            missingId = R.id.btn_proceed
            val btnProceed = ViewBindings.findChildViewById<TondoCorpButton>(fView, R.id.btn_proceed)
            if (btnProceed != null) {
                missingId = R.id.cardView6
                val cardView6 = ViewBindings.findChildViewById<CardView>(fView, R.id.cardView6)
                if (cardView6 != null) {
                    missingId = R.id.constraintLayout4
                    val constraintLayout4 = ViewBindings.findChildViewById<ConstraintLayout>(fView,
                        R.id.constraintLayout4)
                    if (constraintLayout4 != null) {
                        missingId = R.id.et_Num
                        val etNum = ViewBindings.findChildViewById<EditText>(fView, R.id.et_Num)
                        if (etNum != null) {
                            missingId = R.id.header2
                            val header2 = ViewBindings.findChildViewById<LinearLayout>(fView, R.id.header2)
                            if (header2 != null) {
                                missingId = R.id.ib_Flash
                                val ibFlash = ViewBindings.findChildViewById<ImageButton>(fView, R.id.ib_Flash)
                                if (ibFlash != null) {
                                    missingId = R.id.input_cardNum
                                    val inputCardNum = ViewBindings.findChildViewById<TextInputLayout>(fView,
                                        R.id.input_cardNum)
                                    if (inputCardNum != null) {
                                        missingId = R.id.ll_qrcamera
                                        val llQrcamera = ViewBindings.findChildViewById<LinearLayout>(fView,
                                            R.id.ll_qrcamera)
                                        if (llQrcamera != null) {
                                            missingId = R.id.rlCamera
                                            val rlCamera = ViewBindings.findChildViewById<RelativeLayout>(fView,
                                                R.id.rlCamera)
                                            if (rlCamera != null) {
                                                missingId = R.id.tv_dialog_gst_capture_title
                                                val tvCaptureTitle = ViewBindings.findChildViewById<TextView>(fView,
                                                    R.id.tv_dialog_gst_capture_title)
                                                if (tvCaptureTitle != null) {
                                                    missingId = R.id.tv_SQcount
                                                    val tvSQcount = ViewBindings.findChildViewById<TextView>(fView,
                                                        R.id.tv_SQcount)
                                                    if (tvSQcount != null) {
                                                        missingId = R.id.tv_SQrname
                                                        val tvSQrname = ViewBindings.findChildViewById<TextView>(fView,
                                                            R.id.tv_SQrname)
                                                        if (tvSQrname != null) {
                                                            // The cast assumes the layout's root is a
                                                            // LinearLayoutCompat; any other root type throws
                                                            // ClassCastException here.
                                                            val root = fView as LinearLayoutCompat
                                                            // Arguments follow the constructor order: the root
                                                            // first, then the thirteen children in the order
                                                            // they were looked up.
                                                            binding = MultiLayoutBinding3(root,
                                                                btnAddcard, btnProceed, cardView6, constraintLayout4,
                                                                etNum, header2, ibFlash, inputCardNum, llQrcamera,
                                                                rlCamera, tvCaptureTitle, tvSQcount, tvSQrname)
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if ib_Flash is absent, missingId
        // still holds ib_Flash and its resource name is reported.
        throw NullPointerException("Missing required view with ID: " + fView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering is wrapped so a failure is only logged, and the camera stop and binding
        // release below still run.
        try{
            if(registered){
                MainThreadHolder.mainThreadConsumer.unregister(this)
                registered = false
            }
        }catch (e: Exception){
            ApbLogger.d("Phase2", "FragDestroy : ",e)
        }
        // The camera is stopped before the binding is dropped; the scanner object is replaced in
        // the next onViewCreated.
        scanner?.stopCamera()
        // Clearing the binding lets the old view hierarchy be collected and makes onResume skip
        // startScanning until a new view exists.
        binding = null
    }

    override fun onPause() {
        // Stopping before super.onPause frees the camera whenever the fragment leaves the
        // foreground; onResume starts it again.
        scanner?.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Guards the binding!! inside startScanning, so a resume without a view does nothing.
        if(binding != null){
            startScanning()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if generateRandomId returns null; the id is also saved under the
        // ScanTransfer preference key.
        sessionId = AppUtil.generateRandomId()!!
        AppUtils2.savePreference("ScanTransfer",sessionId)

        (binding!!.badgeView as ImageButton).setOnClickListener(this)
        (binding!!.panel as TondoCorpButton).setOnClickListener(this)
        (binding!!.actionButton as TondoCorpButton).setOnClickListener(this)
        // Built with the activity as context, so this needs the fragment to be attached.
        scanner  = QrScannerView(activity)

        // Twelve formats are listed, and decoding is limited to these symbologies.
        var formats = listOf(BarcodeFormat.QR_CODE,BarcodeFormat.UPC_A,BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,BarcodeFormat.RSS_14,
            BarcodeFormat.PDF_417,BarcodeFormat.DATA_MATRIX,BarcodeFormat.AZTEC)
        scanner!!.setFormats(formats)
        scanner?.setAutoFocus(true)
        // -1 is MATCH_PARENT in both directions, so the scanner fills its container.
        val layoutParam = LinearLayout.LayoutParams(-1, -1)
        scanner!!.layoutParams = layoutParam
        (binding!!.contentView as LinearLayout?)?.addView(scanner)

        //Start scanning initially
        startScanning()
    }

    // Dispatches on the clicked view's id; a null view or any id other than the three handled here
    // is ignored.
    override fun onClick(v: View?) {
        val buttonID = v?.id
        if (buttonID != null && buttonID == R.id.btn_proceed) {
            // The progress dialog is shown before the empty check, so each branch below has to
            // dismiss it.
            DialogUtil.showProgress(context)
            // Size is never negative, so this is the empty case: with zero codes the user is told
            // and the camera restarted.
            if (scannedCodes.size <= 0 ) {
                Toast.makeText(context, R.string.card_0_error, Toast.LENGTH_SHORT).show()
                DialogUtil.dismissProgress()
                resumeScanning()
            } else {
                val bundle = Bundle()
                // Copies go into the bundle, so the next fragment does not share these lists with
                // this instance.
                bundle.putStringArrayList("barcodeResults", ArrayList<String>(this.scannedCodes))
                bundle.putStringArrayList("senderIdResults", ArrayList<String>(this.senderIds))
                bundle.putInt("whichFragmentToLoad",1539)
                val bulkScanner = ScannedCardsFragment()
                val scanListFragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                bulkScanner.arguments = bundle
                // Replacing frag_container, tagged BulkCardType, removes this fragment's view,
                // which runs onDestroyView and its camera stop.
                scanListFragmentTransaction?.replace(R.id.frag_container, bulkScanner,"BulkCardType")
                DialogUtil.dismissProgress()
                scanListFragmentTransaction?.commit()
            }
        } else if (buttonID != null && buttonID == R.id.ib_Flash) {
            // The icon shows the next action: with the torch now off it shows the flash-on icon,
            // and with it on, the flash-off icon.
            if (flashOn) {

                flashOn = false
                scanner?.setFlash(false)
                (binding!!.badgeView as ImageButton).setBackgroundResource(R.drawable.icon_flash_on)
            } else {
                flashOn = true
                scanner?.setFlash(true)
                (binding!!.badgeView as ImageButton).setBackgroundResource(R.drawable.icon_flash_off)
            }
        }  else if (buttonID != null && buttonID == R.id.btn_addcard) {
            // Manual entry uses the same duplicate check and validation path as camera scans, but
            // leaves the camera running.
            val cardNum = (binding!!.valueText as EditText).text.toString()
            if (cardNum.isBlank()) {
                Toast.makeText(activity, R.string.error_occured, Toast.LENGTH_LONG).show()
                resumeScanning()
            } else {
                // Exact string match, so a code that differs only in spacing or case counts as
                // new.
                if (scannedCodes.contains(cardNum)) {
                    Toast.makeText(ApblApplication.appContext, R.string.card_scanned, Toast.LENGTH_SHORT).show()
                    resumeScanning()
                } else {

                    DialogUtil.showProgress(context)
                    val validateReq = ValidateCardDTO(sessionId, cardNum)
                    // The single-thread executor runs requests one at a time in submission order;
                    // in this file the progress dialog for this path is only dismissed in
                    // mcheckValidBarcode.
                    ThreadPools.singleExecutor.submit(PullInventoryValidateTask(validateReq))
                }
            }
        }
    }

    // Runs for each ValidateCardRes delivered through the consumer registered in onCreate; it
    // reads nothing from the response, shows a generic message, closes the progress dialog and
    // restarts the camera.
    @Subscribe
    fun mcheckValidBarcode(response: ValidateCardRes){
        Toast.makeText(ApblApplication.appContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        DialogUtil.dismissProgress()
        resumeScanning()
    }

    // Setting the handler after startCamera re-attaches this fragment, which handleResult
    // detaches; the footer layout is shown while the camera runs.
    private fun startScanning(){
        scanner?.startCamera()
        scanner?.setResultHandler( this)
        (binding!!.footerView as RelativeLayout).visibility = View.VISIBLE
    }

    // Same steps as startScanning; called after each rejection, empty proceed or validation reply
    // to return to the camera.
    private fun resumeScanning(){

        scanner?.startCamera()
        scanner?.setResultHandler( this)
        (binding!!.footerView as RelativeLayout).visibility = View.VISIBLE
    }

    // Runs once per decoded code; the camera is stopped and the handler cleared first so no second
    // result arrives while this one is checked.
    override fun handleResult(rawResult: ScanResult2?) {
        scanner?.stopCamera()
        scanner?.setResultHandler( null)
        (binding!!.footerView as RelativeLayout?)?.visibility = View.GONE
        // Null covers both a null result and a result whose text is null.
        val scannedText = rawResult?.text
        if (scannedText == null || scannedText.isBlank()) {
            Toast.makeText(activity, R.string.error_occured, Toast.LENGTH_LONG).show()
            resumeScanning()
        } else {
            // The cap is inclusive: with 25 codes held a new one is still validated, and only from
            // 26 on are scans dropped, with the camera simply restarted.
            if (scannedCodes.size <= 25) {
                // Check if previously scanned
                if (scannedCodes.contains(scannedText)) {
                    Toast.makeText(ApblApplication.appContext, R.string.card_scanned, Toast.LENGTH_SHORT).show()
                    resumeScanning()
                } else{

                    DialogUtil.showProgress(context)
                    val validateReq = ValidateCardDTO(sessionId, scannedText)
                    ThreadPools.singleExecutor.submit(PullInventoryValidateTask(validateReq))
                }
            } else {
                resumeScanning()
            }
        }
    }

}
