/*
 * Scans a QR code with the camera, takes the payload that follows "data" in the scanned text and
 * submits it on a background executor with the current latitude and longitude, then shows the
 * merchant details that come back. Camera and fine-location permissions are checked in onResume;
 * granted ones start the scanner and location updates, and missing ones lead to a rationale dialog
 * or a system request. The result arrives through an event-bus subscriber registered in
 * onViewCreated and unregistered in onDestroyView. A success hides the scanner and shows the
 * details, while any failure re-arms the scanner for another try. Camera and location updates stop
 * in onPause and restart in onResume.
 */
package app.onboarding2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.pridelor.merchant.R
import com.pridelor.promoter.response.MarkVisitResponse
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.zxing.BarcodeFormat

import java.util.ArrayList

import app.binding.SoundboxLanguageSelectBinding
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import app.bridge3.ExecutorHolder
import app.dbt.DialogClickHandler
import app.location2.LocationUpdateCallback
import app.log.DialogUtils2
import app.onboarding3.MarkVisitTask
import profile.listeners.PermissionDialogClickListener
import org.greenrobot.eventbus.Subscribe
import com.google.zxing.Result as ScanResult2
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

/**
 * Implements the scanner's ResultHandler so decoded codes are delivered to handleResult while this
 * fragment is the registered handler.
 */
class MarkVisitFragment : Fragment(), ResultHandler {

    /**
     * Order matters: index 0 is camera and index 1 is fine location in every
     * permissions[0]/permissions[1] check, and permissions[0] also serves as the SharedPreferences
     * key in onResume.
     */
    val permissions = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Passed to MarkVisitTask as they are at scan time, so a scan before any value is set sends
     * null.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    /**
     * Created in onViewCreated and added as a child of the binding's btnSubmit container.
     */
    var scannerView: QrScannerView? = null
    /**
     * Valid only between onCreateView and onDestroyView; the `binding!!` uses elsewhere rely on
     * that window.
     */
    var binding: SoundboxLanguageSelectBinding? = null
    /**
     * Holds the single active location callback so it can be removed before a new one is
     * registered and again in onPause.
     */
    private var locationListener: LocationUpdateCallback? = null


    /**
     * Runs when the scanner decodes a QR code; either submits a request or re-arms the scanner.
     */
    override fun handleResult(scanResult: ScanResult2?) {
        val text = scanResult?.text
        val start = text?.indexOf("data") ?: -1
        // Example: "xdata=ABC" gives start 1 and substring from 6, sending "ABC"; plain "data"
        // fails because 0 + 5 exceeds its length 4, and text ending in "data=" passes with an
        // empty payload.
        if (!TextUtils.isEmpty(text) && start >= 0 && start + 5 <= text!!.length) {
            // The loader stays up until onVisitMarked dismisses it.
            DialogUtils2.showLoader(activity)
            // skip past "data" and the separator character that follows it
            ExecutorHolder.executor.submit(MarkVisitTask(text.substring(start + 5, text.length), latitude, longitude))
        } else {
            // On null, empty or unrecognised scan text, the scanner is re-armed instead of sending a request.
            activity?.let { AppUtil.showToast(it, "Please try again") }
            // The preview stays paused after a decode, so it must be resumed and the handler set
            // again for another scan.
            scannerView?.resumeCameraPreview(this)
            scannerView?.setResultHandler(this)
        }
    }

    /**
     * Returns false when the fragment is detached, which also stops the camera calls that depend
     * on it.
     */
    fun hasCameraPermission(): Boolean {
        if (activity != null)
            return ContextCompat.checkSelfPermission(
                activity!!,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Looks up each required view by hand; missingId is set before each lookup, so the
        // exception names the first absent view.
        val view = inflater.inflate(R.layout.fragment_mark_visit, container, false)
        var missingId = R.id.llCamera
        val llCamera = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llCamera)
        if (llCamera != null) {
            missingId = R.id.markVisitDescription
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.markVisitDescription)
            if (description != null) {
                missingId = R.id.markVisitDescriptionArea
                val descriptionArea = ViewBindings.findChildViewById<LinearLayout>(view, R.id.markVisitDescriptionArea)
                if (descriptionArea != null) {
                    missingId = R.id.markVisitMerchantName
                    val merchantName = ViewBindings.findChildViewById<TextView>(view, R.id.markVisitMerchantName)
                    if (merchantName != null) {
                        missingId = R.id.markVisitMerchantNumber
                        val merchantNumber = ViewBindings.findChildViewById<TextView>(view, R.id.markVisitMerchantNumber)
                        if (merchantNumber != null) {
                            // Assumes the layout's root is a FrameLayout; another root type would
                            // throw a ClassCastException here.
                            val root = view as FrameLayout
                            binding = SoundboxLanguageSelectBinding(
                                root,
                                llCamera,
                                description,
                                descriptionArea,
                                merchantName,
                                merchantNumber,
                                17
                            )
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Unregistering first stops bus events from reaching onVisitMarked once the view is being torn
     * down.
     */
    override fun onDestroyView() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        if (hasCameraPermission()) {
            scannerView?.stopCamera()
            scannerView?.setResultHandler(null)
        }
        super.onDestroyView()
        // Cleared after super so the fragment does not hold views beyond the view's lifetime.
        binding = null

    }

    /**
     * Handles the answer to the request made in onResume with code 100; other request codes are
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions1: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions1, grantResults)
        if (requestCode == 100) {
            var i = 0
            // grantResults and permissions1 are parallel arrays, so i keeps them in step; each
            // granted permission starts its own feature.
            for (permission in grantResults) {
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    if (permissions1[i] == android.Manifest.permission.CAMERA) {
                        if (hasCameraPermission()) {
                            scannerView?.startCamera()
                            scannerView?.setResultHandler(this)
                        }
                    }
                    if (permissions1[i] == android.Manifest.permission.ACCESS_FINE_LOCATION) {
                        setUpLocationListener()
                    }
                }
                i++
            }
            // When either permission still warrants a rationale, which happens after a plain
            // denial, the dialog is shown with isAnotherDialog set to true.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    permissions[0]
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!, permissions[1]
                )
            ) {
                showPermissionDialog(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
       // Only acts when at least one permission is missing; otherwise it starts the camera and
       // location updates.
       if(!hasCameraPermission() || !hasLocationPermission()){
            if (ContextCompat.checkSelfPermission(activity!!, permissions[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity!!, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                // A pending rationale takes priority and shows the dialog with false.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permissions[1])) {
                    showPermissionDialog(false)
                } else {
                    // The stored flag marks that a request was made earlier; with no rationale on
                    // a later pass, the dialog is shown instead of asking the system again.
                    if (activity?.getSharedPreferences("Pref", Context.MODE_PRIVATE)?.getBoolean(
                            permissions[0],
                            false
                        )!!
                    ) {
                        showPermissionDialog(true)
                    } else {
                        requestPermissions(permissions, 100)
                    }
                }
                // Set on each pass where a permission is missing, so only the very first pass goes
                // straight to requestPermissions.
                val sp2 = activity?.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                val e2 = sp2?.edit()
                e2?.putBoolean(permissions[0], true)
                e2?.commit()
            }
        }else if(hasCameraPermission() && hasLocationPermission()){
           if (hasCameraPermission()) {
               scannerView?.startCamera()
               scannerView?.setResultHandler(this)
           }
           setUpLocationListener()
       }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Stopping the camera and removing location updates here balances the restarts in onResume, so
     * nothing runs while the fragment is paused.
     */
    override fun onPause() {
        if (hasCameraPermission()) {
            scannerView?.stopCamera()
            scannerView?.setResultHandler(null)
        }
        locationListener?.let { listener ->
            context?.let { LocationServices.getFusedLocationProviderClient(it).removeLocationUpdates(listener) }
        }
        locationListener = null
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the scanner exists, so a response to a submitted scan always finds a
        // subscriber.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Also called again in onResume; setUpLocationListener removes any earlier callback first,
        // so only one stays registered.
        setUpLocationListener()
        scannerView = QrScannerView(activity)
        val formats = ArrayList<BarcodeFormat>()
        // Restricts decoding to QR codes, so other barcodes never reach handleResult.
        formats.add(BarcodeFormat.QR_CODE)
        scannerView?.setFormats(formats)
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        scannerView?.layoutParams = params
        (binding!!.btnSubmit as LinearLayout).addView(scannerView)
    }

    /**
     * Receives the response posted for a submitted scan and always dismisses the loader first.
     */
    @Subscribe
    fun onVisitMarked(response : MarkVisitResponse){
        DialogUtils2.dismissLoader()
        // Success needs all three fields, after trimming, to match exactly; a null in any of them
        // leads to the failure branch.
        if (response.code?.trim() == "0" && response.metaDescription?.trim() == "SUCCESS" && response.status?.trim() == "0"){
            (binding!!.tvLabel as TextView).text = "Merchant Name : ${response.merchantName}"
            (binding!!.tvPreferredLanguage as TextView).text = "Merchant Number : ${response.merchantNumber}"
            (binding!!.tvEnterYourLabel as TextView).text = "Description : ${response.description}"
            if (hasCameraPermission()) {
                scannerView?.stopCamera()
                scannerView?.setResultHandler(null)
            }
            (binding!!.btnSubmit as LinearLayout).visibility = View.GONE
            (binding!!.rvLanguage as LinearLayout).visibility = View.VISIBLE
            Log.e(MarkVisitFragment::class.java.name, "success, Num : ${response.merchantNumber}, Long: ${response.merchantName}")

        }else{
            (binding!!.btnSubmit as LinearLayout).visibility = View.VISIBLE
            (binding!!.rvLanguage as LinearLayout).visibility = View.GONE

            // Falls back to a fixed message when the server gives no metaDescription.
            val msg = response.metaDescription ?: "Something went wrong!!"

            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            // Re-arms the paused preview so the user can scan again.
            scannerView?.resumeCameraPreview(this)
            scannerView?.setResultHandler(this)
        }
    }

    /**
     * Checks fine location only, while setUpLocationListener also accepts coarse location.
     */
    fun hasLocationPermission(): Boolean {
        if (activity != null)
            return ContextCompat.checkSelfPermission(
                activity!!,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        return false
    }

    /**
     * Picks the title and message from which permissions are missing; the last branch covers a
     * missing camera permission and is also reached when both are granted.
     */
    fun showPermissionDialog(isAnotherDialog: Boolean) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        if (!hasCameraPermission() && !hasLocationPermission()) {
            alertDialogBuilder.setTitle(getString(R.string.need_permissions))
            alertDialogBuilder.setMessage(getString(R.string.this_app_need_multiple_permissions,"camera","location"))
        } else {
            if (hasCameraPermission() && !hasLocationPermission()) {
                // The single-permission title is the need_permissions string with its final
                // character removed.
                alertDialogBuilder.setTitle(
                    getString(R.string.need_permissions).substring(0,getString(R.string.need_permissions).length -1))
                alertDialogBuilder.setMessage(
                    getString(
                        R.string.this_app_need_single_permission,
                        "location"
                    )
                )
            } else {
                alertDialogBuilder.setTitle(
                    getString(R.string.need_permissions).substring(0,getString(R.string.need_permissions).length -1))
                alertDialogBuilder.setMessage(
                    getString(
                        R.string.this_app_need_single_permission,
                        "camera"
                    )
                )
            }
        }
        // isAnotherDialog and this fragment are handed to the grant button's listener; cancel goes
        // to DialogClickHandler.
        alertDialogBuilder.setPositiveButton(
            getString(R.string.grant),
            PermissionDialogClickListener(isAnotherDialog, this@MarkVisitFragment, 1)
        )
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), DialogClickHandler(this, 23))
        alertDialogBuilder.show()
    }
    /**
     * Requests high-accuracy updates every 2000 ms, delivered on the calling thread's looper,
     * which is the main thread when called from lifecycle methods.
     */
    @SuppressLint("MissingPermission")
    fun setUpLocationListener() {
        // The client is null when detached, but requireContext below still throws in that case.
        val fusedLocationProviderClient = if (context != null) {
            LocationServices.getFusedLocationProviderClient(context!!)
        } else {
            null
        }
        val locationRequest = LocationRequest()
            .setInterval(2000L)
            .setFastestInterval(2000L)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)


        // Either fine or coarse permission is enough; with neither, nothing is registered and any
        // existing callback stays as it is.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Removes the previous callback so repeated calls from onViewCreated, onResume and the
            // permission result do not stack registrations.
            locationListener?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
            val listener = LocationUpdateCallback(this@MarkVisitFragment, 2)
            locationListener = listener
            fusedLocationProviderClient?.requestLocationUpdates(
                locationRequest,
                listener,
                Looper.myLooper()
            )

        } else {
            return
        }
    }
}
