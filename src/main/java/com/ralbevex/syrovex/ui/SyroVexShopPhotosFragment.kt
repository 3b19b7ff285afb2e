/*
 * Lets a merchant photograph a shop's outside, inside and QR display, bundles the three shots into
 * one compressed PDF, uploads it, and then submits a shop-photo request. Tapping a slot sets
 * photoType, then checkPermissions either starts capture directly or first asks for camera
 * permission, and startPhotoCapture launches CreateImageFileLambda with that type. Captured bytes
 * are kept in photoBytes under the photoType key, and the three bitmaps decide which slots show an
 * image. Upload and submit outcomes come back through view-model LiveData that onViewCreated wires
 * to ShopPhotosResultHandler instances holding this fragment. Next only submits once fileRequestId
 * is non-empty.
 */
package com.ralbevex.syrovex.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragmentSyroVexShopPhotosBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.ShopPhotoDetail
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.ui.ShopPhotosFragment
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TakePictureWithUriContract
import com.ralbevex.onboarding.utils.ZoomImageFragment
import app.base.DialogClickListener
import app.taldavik.ShopPhotoViewModel
import app.taldavik.ShopPhotoUploadMapper
import app.syrovex.bankdetail.uploadShopPhoto
import app.syrovex.bankdetail.ShopPhotosResultHandler
import app.syrovex.bankdetail.ShopPhotoSubmitLambda
import app.syrovex.bankdetail.ShopPhotoResultCallback
import app.syrovex.bankdetail.FunctionObserver
import app.syrovex.bankdetail.CreateImageFileLambda
import app.dispatch3.CallbackDispatcher
import app.util3.PdfUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * One onClick implementation serves every clickable view and tells them apart by view id.
 */
class SyroVexShopPhotosFragment : SyroVexBaseFragment(), View.OnClickListener {

    companion object {
        @JvmField
        val TAG: String = SyroVexShopPhotosFragment::class.java.name
        /**
         * Both arrays must be fully granted before capture starts. From API 33 (TIRAMISU) only
         * CAMERA is requested, because apps targeting that level are no longer granted
         * READ_EXTERNAL_STORAGE, and keeping it in the list would make the all-granted check
         * always fail.
         */
        @JvmField
        val cameraPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }


    lateinit var navController: NavController

    /**
     * A null bitmap means that slot has not been captured yet; Upload refuses to run until all
     * three are non-null.
     */
    var outsidePhoto: Bitmap? = null
    var insidePhoto: Bitmap? = null
    var qrPhoto: Bitmap? = null
    /**
     * Holds "front" (outside), "inside" or "qr". onClick sets it before checkPermissions, and it
     * is read later by the permission callback, startPhotoCapture and storePhotoBytes as the map
     * key.
     */
    var photoType: String? = null
    var photoPath: File? = null

    lateinit var permissionMultipleLauncher: ActivityResultLauncher<Array<String>>

    lateinit var takePictureLauncher: ActivityResultLauncher<Uri>

    var feSessionId: String? = null

    /**
     * At most one entry per photo type, so a retake replaces the earlier bytes rather than adding
     * a fourth page to the PDF.
     */
    val photoBytes = mutableMapOf<String, ByteArray>()
    /**
     * Valid only between onCreateView and onDestroyView; every binding!! use outside that window
     * throws a NullPointerException.
     */
    var binding: FragmentSyroVexShopPhotosBinding?=null
    /**
     * Survives view destruction while the fragment instance lives, so a non-null value on a later
     * onCreateView tells that the view is being rebuilt.
     */
    var rootLayout: ConstraintLayout? = null
    lateinit var shopPhotosViewModel: ShopPhotoViewModel
    /**
     * Set to the compressed PDF during Upload; only its name is sent by Next.
     */
    var pdfFile : File? = null
    var fileRequestId : String? = null

    /**
     * The result launchers are registered here because the Activity Result API requires
     * registration before the fragment reaches STARTED. If registration throws, the error is only
     * logged and the lateinit launchers stay unset, so later use would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feSessionId = AppUtils.getFeSessionId()
        try {
            permissionMultipleLauncher =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                    val areGranted = map.values.all { it }
                    if (areGranted) {
                        // Uses whatever photoType holds when the callback fires, which is the slot
                        // tapped before the permission request.
                        startPhotoCapture(photoType)
                    }
                }

            takePictureLauncher =
                registerForActivityResult(TakePictureWithUriContract(), ShopPhotoResultCallback(this, 0))
        } catch (e: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, e.message.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Scoped to the fragment rather than its view, so the same view model is reused when the
        // view is recreated.
        shopPhotosViewModel = ViewModelProvider(this)[ShopPhotoViewModel::class.java]
        binding = FragmentSyroVexShopPhotosBinding.inflate(inflater, container, false)

        // Spaces are replaced with underscores because Firebase Analytics event names may contain
        // only letters, digits and underscores.
        val eventName = "View_${SyroVexBaseFragment.flowName}_Syrovex_FrgShopPhoto_Screen"
        val bundle = Bundle()
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            .logEvent(eventName.replace(" ", "_"), bundle)

        if (rootLayout == null) {
            // Inflate the layout for this fragment
            rootLayout = binding!!.root
        } else {
            // The new binding has all placeholders visible, so each bitmap already captured is
            // drawn again into the fresh views.
            rootLayout = binding!!.root
            // Restore the photos already captured into the recreated view
            outsidePhoto?.let { showOutsidePhoto(it) }
            insidePhoto?.let { showInsidePhoto(it) }
            qrPhoto?.let { showQrPhoto(it) }
        }

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the view to be inside a navigation host; otherwise findNavController throws.
        navController = Navigation.findNavController(view)

        binding!!.btnNext.text = getString(R.string.next)

        binding!!.btnNext.setOnClickListener(this)
        binding!!.btnUpload.setOnClickListener(this)
        binding!!.btnRetakeOutside.setOnClickListener(this)
        binding!!.btnRetakeInside.setOnClickListener(this)
        binding!!.btnRetakeQrView.setOnClickListener(this)
        binding!!.outsideCameraImg.setOnClickListener(this)
        binding!!.insideCameraImg.setOnClickListener(this)
        binding!!.qrViewCameraImg.setOnClickListener(this)
        binding!!.imgOutside.setOnClickListener(this)
        binding!!.imgInside.setOnClickListener(this)
        binding!!.imgQrPlaceAtShop.setOnClickListener(this)

        // Observers are bound to viewLifecycleOwner, so they are removed in onDestroyView and
        // added again each time the view is created.
        with(shopPhotosViewModel) {
            photoEventView.observe(viewLifecycleOwner, FunctionObserver(ShopPhotosResultHandler(this@SyroVexShopPhotosFragment, 1), 0))
            // A fresh MutableLiveData holds no value, so a recreated view is not re-notified of an
            // earlier upload status. photoEventView is kept instead and will redeliver its last
            // value to the new observer.
            this.photoUploadStatus = MutableLiveData()
            photoUploadStatus.switchMap(ShopPhotoUploadMapper(this)).observe(viewLifecycleOwner, FunctionObserver(ShopPhotosResultHandler(this@SyroVexShopPhotosFragment, 0), 0))
            photoUploadResult = MutableLiveData()
            val handler = CallbackDispatcher(this, 26)
            // Each value posted to photoUploadResult is passed through handler, and the LiveData
            // it returns is what gets observed; the cast is unchecked.
            val shopPhotoObserver = photoUploadResult.switchMap { handler(it) as LiveData<Any?> }
            shopPhotoObserver.observe(viewLifecycleOwner, FunctionObserver(ShopPhotosResultHandler(this@SyroVexShopPhotosFragment, 2), 0))

        }
    }

    /**
     * Expects photoType to be set already. When permissions are missing, capture resumes in the
     * permission callback registered in onCreate instead of here.
     */
    fun checkPermissions(){
        val context = requireContext()
        val launcher = permissionMultipleLauncher
        val hasAllPermissions = cameraPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        if (!hasAllPermissions) {
            launcher.launch(cameraPermissions)
        } else {
            startPhotoCapture(photoType)
        }
    }

    override fun onClick(view: View?) {
        val handler = view?.id
        when (handler) {
            // The zoom branches show the stored bitmap in a dialog only when the activity is
            // attached and that bitmap is non-null; otherwise only the analytics event is logged.
            R.id.outside_camera_img -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Outside_ZoomImg"
                val eventBundle = Bundle()
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), eventBundle)
                val supportFragmentManager = activity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    val bitmap = outsidePhoto
                    if (bitmap != null) {
                        ZoomImageFragment(bitmap).show(
                            supportFragmentManager, TAG
                        )
                    }
                }
            }

            R.id.inside_camera_img -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Inside_ZoomImg"
                val eventBundle = Bundle()
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), eventBundle)
                val supportFragmentManager = activity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    val bitmap = insidePhoto
                    if (bitmap != null) {
                        ZoomImageFragment(bitmap).show(
                            supportFragmentManager, TAG
                        )
                    }
                }
            }

            R.id.qr_view_camera_img -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Qr_ZoomImg"
                val eventBundle = Bundle()
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), eventBundle)
                val supportFragmentManager = activity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    val bitmap = qrPhoto
                    if (bitmap != null) {
                        ZoomImageFragment(bitmap).show(
                            supportFragmentManager, TAG
                        )
                    }
                }
            }
            // The retake button and the image itself both restart capture for the same slot; the
            // outside slot is keyed "front".
            R.id.btn_retake_outside, R.id.img_outside -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Outside_Img"
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), bundle)
                photoType = "front"
                checkPermissions()
            }

            R.id.btn_retake_inside, R.id.img_inside -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Inside_Img"
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), bundle)
                photoType = "inside"
                checkPermissions()
            }

            R.id.btn_retake_qr_view, R.id.img_qr_place_at_shop -> {
                val eventName = "Click_${SyroVexBaseFragment.flowName}_Syrovex_FrgSPhoto_Qr_Img"
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(eventName.replace(" ", "_"), bundle)
                photoType = "qr"
                checkPermissions()
            }

            R.id.btn_next -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_NextBtn")

                // fileRequestId being non-empty is the only check before submitting. If pdfFile is
                // null, the detail carries a null file name.
                if (!fileRequestId.isNullOrEmpty()) {
                    val fileName = pdfFile?.name
                    val detail = ShopPhotoDetail()
                    detail.fileName = fileName
                    detail.fileRequestId = fileRequestId
                    detail.flowType = "MER_ONB"
                    detail.rangerNumber = SyroVexBaseFragment.requester.assistedBy
                    val shopPhotoDto = ShopPhotoRequestDto("MER_SYROVEX", SyroVexBaseFragment.mobileNumber, "MER_SYROVEX", detail)
                    // The submission runs in lifecycleScope, so it is cancelled if the fragment is
                    // destroyed before it finishes.
                    lifecycleScope.launch(block = ShopPhotoSubmitLambda(shopPhotoDto, this))
                } else {
                    val message = getString(R.string.please_upload_photos_msg)
                    DialogUtils.okButtonDialog(message, requireContext(), DialogClickListener(24))
                }
            }

            R.id.btn_upload -> {
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent("Click_Onb_FrgShopPhoto_UploadBtn".replace(" ", "_"), bundle)
                // This checks the bitmaps, but the PDF pages are built from photoBytes.
                if (outsidePhoto == null || insidePhoto == null || qrPhoto == null) {
                    val message = getString(R.string.capturing_shop_photo_mandatory)
                    DialogUtils.okButtonDialog(message, requireContext(), DialogClickListener(25))
                } else {
                    // Page order follows the map's insertion order, which storePhotoBytes changes
                    // on retakes.
                    val photos = ArrayList(photoBytes.values)
                    val result = PdfUtils.createPdfFromImages(requireContext(), "MER_ONB", photos)
                    val filePath = result.first
                    // When PDF creation reports failure, nothing else happens and the user sees no
                    // message.
                    val isSuccess = result.second
                    if (isSuccess) {
                        // The generated PDF is compressed into this separate file, and only the
                        // compressed output is uploaded.
                        val outputFile = PdfUtils.createShopPhotoFile(requireContext(), "syrovex_compressed", ".pdf")
                        filePath?.let {
                            PdfUtils.compressPdf(it, outputFile.toString())
                            // The loading dialog is shown here but not dismissed anywhere in this
                            // class.
                            ProgressLoader.showLoadingDialog(requireContext())
                            try {
                                pdfFile = File(outputFile.toString())
                                val requestBody = RequestBody.create("application/pdf".toMediaTypeOrNull(), pdfFile!!)
                                // The multipart field name is "file", with the compressed PDF's
                                // own name as the file name.
                                val filePart = MultipartBody.Part.createFormData("file", pdfFile?.name, requestBody)
                                lifecycleScope.launch { uploadShopPhoto(filePart, this@SyroVexShopPhotosFragment) }
                            } catch (e: Exception) {
                                Logger.getLogger(TAG).log(Level.SEVERE, e.message, e)
                                FirebaseUtil.logException(ShopPhotosFragment::class.java.name, "startPhotoCapture", e.message.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when either the bytes or photoType is null. Removing the key before putting it
     * back moves that entry to the end of the LinkedHashMap's order: capturing front, inside and
     * qr and then retaking front yields inside, qr, front.
     */
    fun storePhotoBytes(photoBytes: ByteArray?) {
        photoBytes?.let {
            val currentPhotoBytes = this.photoBytes
            photoType?.let { type ->
                if (currentPhotoBytes.isNotEmpty() && currentPhotoBytes.containsKey(type)) {
                    currentPhotoBytes.remove(type)
                }
                currentPhotoBytes[type] = photoBytes
            }
        }
    }

    /**
     * The try covers only starting the coroutine. launch returns at once, so this method does not
     * wait for the image file or the capture.
     */
    fun startPhotoCapture(type: String?) {
        try {
            lifecycleScope.launch(block = CreateImageFileLambda(this, type))
        } catch (e: IOException) {
            Logger.getLogger(TAG).log(Level.SEVERE, e.message, e)
            val bundle = Bundle()
            bundle.putString("method_name", "startPhotoCapture")
            bundle.putString("exception", e.message.toString())
            FirebaseUtil.logEvent(SyroVexShopPhotosFragment::class.java.name + " exception", bundle)
        } catch (e: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, e.message, e)
            val bundle = Bundle()
            bundle.putString("method_name", "startPhotoCapture")
            bundle.putString("exception", e.message.toString())
            FirebaseUtil.logEvent(SyroVexShopPhotosFragment::class.java.name + " exception", bundle)
        }
    }

    /**
     * Hides the camera placeholder and shows the image and its retake button. Must run while the
     * view exists, since binding is dereferenced with !!.
     */
    fun showInsidePhoto(insidePhoto: Bitmap?) {
        binding!!.insideCameraImg.visibility = View.GONE
        binding!!.imgInside.visibility = View.VISIBLE
        binding!!.btnRetakeInside.visibility = View.VISIBLE
        binding!!.imgInside.setImageBitmap(insidePhoto)
    }

    /**
     * Same swap as showInsidePhoto, applied to the outside slot's views.
     */
    fun showOutsidePhoto(outsidePhoto: Bitmap?) {
        binding!!.outsideCameraImg.visibility = View.GONE
        binding!!.imgOutside.visibility = View.VISIBLE
        binding!!.btnRetakeOutside.visibility = View.VISIBLE
        binding!!.imgOutside.setImageBitmap(outsidePhoto)
    }

    /**
     * Same swap for the QR slot, whose image view is imgQrPlaceAtShop.
     */
    fun showQrPhoto(qrPhoto: Bitmap?) {
        binding!!.qrViewCameraImg.visibility = View.GONE
        binding!!.imgQrPlaceAtShop.visibility = View.VISIBLE
        binding!!.btnRetakeQrView.visibility = View.VISIBLE
        binding!!.imgQrPlaceAtShop.setImageBitmap(qrPhoto)
    }

}
