/*
 * Runs a camera barcode scanner that decodes QR and Code 39 codes continuously and hands each
 * result to a ResponseHandler, while the DeviceViewModel's status and error LiveData are watched
 * by two AddDeviceResultObserver instances. onCreate inflates the layout, starts location with
 * initLocation(true), hides three toolbar views, and then either sets up the scanner at once or
 * asks for camera permission first, with onRequestPermissionsResult finishing that path. The
 * barcodeView field stays null until setupBarcodeScanner runs, so onPause, onResume and onKeyDown
 * do nothing with the scanner until camera permission is granted.
 */
package com.garnerex.retailer.feature.adddevice.fragments

import lorvomex.AddDeviceDialogClickListener
import lorvomex.AddDeviceResultObserver
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.MultiLayoutBinding
import app.common.ClickHandler
import app.core.ResponseHandler
import app.viewmodel5.DeviceViewModel
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.google.zxing.client.android.BeepManager
import payload.VerifyQrPayload
import java.util.Arrays

class AddDeviceQRScanActivity : LocationActivity() {

    lateinit var binding: MultiLayoutBinding

    /**
     * Every use of this field goes through ?., so a lifecycle callback that arrives before setup
     * is a no-op rather than a crash.
     */
    var barcodeView: DecoratedBarcodeView? = null
    var scanHelper: BeepManager? = null
    var scanResult: String? = null
    var isScanning = false
    /**
     * Compared against the requestCode in onRequestPermissionsResult, so the value passed to
     * requestPermissions must match it.
     */
    private val cameraPermissionRequestCode = 1

    lateinit var viewModel: DeviceViewModel
    var locationViewModel: VerifyQrPayload? = null

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MY_PROFILE
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.ADD_DEVICE_QR
    }

    private val barcodeCallback = ResponseHandler (this, 0)

    private fun setupBarcodeScanner() {
        // Initialize Barcode View and set formats
        barcodeView = findViewById(R.id.zxing_barcode_scanner)
        // The decoder ignores any format not listed here, so a new barcode type needs adding to
        // this list.
        val formats: Collection<BarcodeFormat> =
            Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        barcodeView?.barcodeView?.decoderFactory = DefaultDecoderFactory(formats)
        // Applies any ZXing scan options carried in the launching intent's extras before decoding
        // starts.
        barcodeView?.initializeFromIntent(intent)
        // Unlike a single decode, decodeContinuous keeps the camera decoding and calls the handler
        // for every code it reads, so the same code can be delivered more than once.
        barcodeView?.decodeContinuous(barcodeCallback)
        // The empty string clears the scanner's default prompt text over the preview.
        barcodeView?.setStatusText("")
    }

    val successListener=AddDeviceDialogClickListener(this, 0)
    val errorListener=AddDeviceDialogClickListener(this, 1)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        // Both observers use this activity as lifecycle owner, so they stop receiving updates once
        // it is destroyed; a null LiveData is skipped by ?. and never observed.
        viewModel.statusLiveData?.observe(this,AddDeviceResultObserver(this, 0))
        viewModel.errorLiveData?.observe(this,AddDeviceResultObserver(this, 1))

        initLocation(true)

        findViewById<View>(R.id.tv_toolbar_back).visibility = View.GONE;
        findViewById<View>(R.id.tv_toolbar_balance).visibility = View.GONE;
        findViewById<View>(R.id.tv_toolbar_available).visibility = View.GONE
        // labelB is hidden on devices that report no camera flash, and only gets a click handler
        // when a flash exists.
        if(!applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            binding.labelB.visibility = View.GONE
        }else{
            binding.labelB.setOnClickListener(ClickHandler(this, 17))
        }
        scanHelper = BeepManager(this)
        // Without permission the scanner is not set up here; setup waits for the permission
        // callback.
        if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), cameraPermissionRequestCode)
        } else {
            // Initialize camera if permission granted
            setupBarcodeScanner()
        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Let the scanner view handle the key first
        return barcodeView?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        barcodeView?.barcodeView?.pause()
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the permission dialog is interrupted, so it is checked before
        // reading index 0.
        if (requestCode == cameraPermissionRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission was granted, initialize camera
            setupBarcodeScanner()
            return
        }
        // Otherwise explain why the camera is needed
        PermissionUtils.showPermissionMessage(this, getString(R.string.explain_camera_permission))
    }
}
