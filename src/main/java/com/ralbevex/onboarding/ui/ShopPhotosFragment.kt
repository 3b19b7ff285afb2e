/*
 * Collects three shop photos (outside, inside and QR placement), turns them into one compressed
 * PDF, uploads it, then submits the returned file request id before moving on to shop details.
 * Each tile click stores a slot type in imageType, checks camera permissions and launches the
 * camera into a FileProvider file. The capture callback uses that same imageType to decode the
 * image, keep its bytes in imageMap and send the bitmap to the view model, whose LiveData event
 * puts the preview into the matching slot. Upload needs all three bitmaps, and Next needs the
 * fileRequestId set by a successful upload. Both server answers come back through view model
 * LiveData observed in setUpObserver.
 */
package com.ralbevex.onboarding.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.util3.PdfUtils
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.ShopPhotoDetail
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.FileUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TakePictureWithUriContract
import com.ralbevex.onboarding.utils.ZoomImageFragment
import java.io.File
import java.lang.ref.WeakReference
import java.util.logging.Level
import java.util.logging.Logger
import app.collections.unsigned.SharedHelpers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Serves as the single click listener for every button and image in the layout, and dispatches on
 * the view id in onClick.
 */
class ShopPhotosFragment : BaseOnBoardingFragment(), View.OnClickListener {

    private var layoutView: View? = null
    private lateinit var navController: NavController
    /**
     * Holds the file that the camera writes the current capture into. It is decoded after capture,
     * and its parent directory is cleared in proceedToNext.
     */
    private var photoFile: File? = null
    /**
     * Holds the compressed PDF last handed to the upload call. Its name goes into the Next
     * request.
     */
    private var pdfFile: File? = null
    private var whichFlow: String? = null
    /**
     * Holds the pending slot, one of "front", "inside" or "qr". It must be set before a capture
     * starts, because the camera and permission callbacks read it later to route the result and to
     * key imageMap.
     */
    private var imageType: String? = null
    /**
     * A non-null value in any of these three bitmaps means that slot has a capture.
     * validateCapturedPhotos requires all three before an upload.
     */
    private var bitmapCameraOutSide: Bitmap? = null
    private var bitmapCameraInside: Bitmap? = null
    private var bitmapCameraQrView: Bitmap? = null
    /**
     * Stays null until a PDF upload succeeds. Next refuses to submit while it is null or empty.
     */
    private var fileRequestId: String? = null
    private  lateinit var imgOutside: ImageView
    private  lateinit var imgInside: ImageView
    private  lateinit var imgQrPlaceAtShop: ImageView
    private  lateinit var imgOutsideCamera: ImageView
    private  lateinit var imgInsideCamera: ImageView
    private  lateinit var imgQrViewCamera: ImageView
    private  lateinit var btnNext: Button
    private  lateinit var btnUpload: Button
    private  lateinit var btnRetakeOutside: Button
    private  lateinit var btnRetakeInside: Button
    private  lateinit var btnRetakeQrView: Button
    private lateinit var cameraImageResult: ActivityResultLauncher<Uri>
    private lateinit var permissionMultipleResult: ActivityResultLauncher<Array<String>>
    lateinit var mShopPhotosViewModel: ShopPhotosViewModel
    /**
     * Starts as "MER_ONB" and becomes "MER_REUPLOAD" when whichFlow is "verify_details". It is
     * passed to PDF creation and to the submit DTO.
     */
    private var uploadType = "MER_ONB"
    private var imageName: String? = null
    var feSessionId: String? = null
    /**
     * Keeps one byte array per slot type. The map keeps insertion order, and Upload turns its
     * values into the PDF image list in that order.
     */
    private val imageMap = mutableMapOf<String, ByteArray>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments before the fallback below, so a feSessionId passed in the arguments
        // takes precedence over AppUtils.
        initArguments()
        if (feSessionId.isNullOrEmpty()) {
            feSessionId = AppUtils.getFeSessionId()
        }
        try {
            permissionResultCallback()
            // Both launchers are registered in onCreate, since the Activity Result API only
            // accepts registration before the fragment is started.
            cameraImageResult = registerForActivityResult(
                TakePictureWithUriContract()
            ) { result ->
                val success = result.first
                // The contract yields a pair: the success flag first, then the Uri the photo was
                // written to.
                val imageUri = result.second

                if (success) {
                    // A new capture hides Next until this set is uploaded again. The callback uses
                    // the buttons bound in onViewCreated.
                    btnUpload.visibility = View.VISIBLE
                    btnNext.visibility = View.GONE
                    processCameraImage(imageUri)
                } else {
                    Logger.getLogger(TAG).log(Level.SEVERE, "Failed to capture shop photo")
                }
            }
        } catch (ex: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mShopPhotosViewModel = ViewModelProvider(this)[ShopPhotosViewModel::class.java]
        // The inflated view is cached, so recreating the view reuses the same layout, including
        // any previews already shown.
        if (layoutView == null) {
            layoutView = inflater.inflate(R.layout.fragment_shop_photos, container, false)
        }
        FirebaseUtil.logEvent("View_Onb_FrgShopPhoto_Screen")
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).hideCloseIcon()
        navController = Navigation.findNavController(view)
        imgOutside = view.findViewById(R.id.img_outside)
        imgOutsideCamera = view.findViewById(R.id.outside_camera_img)
        imgInside = view.findViewById(R.id.img_inside)
        imgInsideCamera = view.findViewById(R.id.inside_camera_img)
        imgQrPlaceAtShop = view.findViewById(R.id.img_qr_place_at_shop)
        imgQrViewCamera = view.findViewById(R.id.qr_view_camera_img)
        btnNext = view.findViewById(R.id.btn_next)
        btnUpload = view.findViewById(R.id.btn_upload)
        btnRetakeOutside = view.findViewById(R.id.btn_retake_outside)
        btnRetakeInside = view.findViewById(R.id.btn_retake_inside)
        btnRetakeQrView = view.findViewById(R.id.btn_retake_qr_view)
        btnNext.text = getString(R.string.next)
        btnNext.setOnClickListener(this)
        btnUpload.setOnClickListener(this)
        btnRetakeOutside.setOnClickListener(this)
        btnRetakeInside.setOnClickListener(this)
        btnRetakeQrView.setOnClickListener(this)
        imgOutside.setOnClickListener(this)
        imgInside.setOnClickListener(this)
        imgQrPlaceAtShop.setOnClickListener(this)
        imgOutsideCamera.setOnClickListener(this)
        imgInsideCamera.setOnClickListener(this)
        imgQrViewCamera.setOnClickListener(this)
        // Runs after the views are bound, because the observers write to these views and buttons.
        setUpObserver()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Preview taps open a zoom dialog only when that slot's bitmap exists; otherwise the
            // tap does nothing.
            R.id.outside_camera_img -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Outside_ZoomImg")
                activity?.supportFragmentManager?.let { fragmentManager ->
                    bitmapCameraOutSide?.let {
                        ZoomImageFragment(it).show(
                            fragmentManager,
                            TAG
                        )//dialog to show captured image.
                    }
                }
            }

            R.id.inside_camera_img -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Inside_ZoomImg")
                activity?.supportFragmentManager?.let { fragmentManager ->
                    bitmapCameraInside?.let {
                        ZoomImageFragment(it).show(
                            fragmentManager,
                            TAG
                        )
                    }
                }
            }

            R.id.qr_view_camera_img -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Qr_ZoomImg")
                activity?.supportFragmentManager?.let { fragmentManager ->
                    bitmapCameraQrView?.let {
                        ZoomImageFragment(it).show(
                            fragmentManager,
                            TAG
                        )
                    }
                }
            }

            // The retake button and the empty placeholder start the same capture. imageType is set
            // first because the permission and camera callbacks depend on it.
            R.id.btn_retake_outside, R.id.img_outside -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Outside_Img")
                imageType = "front"
                checkPermissions()
            }

            R.id.btn_retake_inside, R.id.img_inside -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Inside_Img")
                imageType = "inside"
                checkPermissions()
            }

            R.id.btn_retake_qr_view, R.id.img_qr_place_at_shop -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_Qr_Img")
                imageType = "qr"
                checkPermissions()
            }

            R.id.btn_next -> {
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_NextBtn")
                val shopPhotoDto: ShopPhotoRequestDto?
                if (!(fileRequestId.isNullOrEmpty())) {
                    shopPhotoDto = shopPhotoPostRequest(pdfFile?.name, fileRequestId, "MER_ONB")
                    lifecycleScope.launch {
                        // The answer arrives through the result observer, which navigates onward
                        // on success.
                        shopPhotoDto?.let { mShopPhotosViewModel.postShopPhotoDetail(it, feSessionId) }
                    }
                } else {
                    val message = getString(R.string.please_upload_photos_msg)
                    DialogUtils.okButtonDialog(message, requireContext()) { dialog, _ -> dialog.dismiss() }
                }
            }

            R.id.btn_upload ->{
                FirebaseUtil.logEvent("Click_Onb_FrgShopPhoto_UploadBtn")
                // Uploads only once all three slots have a bitmap; otherwise it shows the
                // mandatory photo message.
                if(validateCapturedPhotos()){
                    // Add all captured images to pdf file.
                    val imagesInBytes: List<ByteArray> = ArrayList(imageMap.values)
                    if(imagesInBytes.isNotEmpty()){
                        val documentType = PdfUtils.defaultValue
                        // Returns the path of the created PDF first and a success flag second.
                        // When the flag is false, nothing further happens and no message is shown.
                        val result = PdfUtils.createPdfFromImages(requireContext(),uploadType,imagesInBytes)
                        val pdfOriginalPath = result.first

                        if (result.second) {
                            // Compress pdf file. then call api
                            val pdfCompressedPath =
                                PdfUtils.createShopPhotoFile(requireContext(), "onb_compressed", ".pdf").toString()

                            if (pdfOriginalPath != null) {
                                PdfUtils.compressPdf(pdfOriginalPath, pdfCompressedPath)
                                callUploadFileApi(pdfCompressedPath)
                            }
                        }
                    }
                }
                else{
                    val message  = getString(R.string.capturing_shop_photo_mandatory)
                    DialogUtils.okButtonDialog(message, requireContext()) { dialog, _ -> dialog.dismiss() }
                }
            }

        }
    }

    /**
     * Clears the capture directory in a coroutine that is not awaited, so navigation below does
     * not wait for the deletion.
     */
    private fun proceedToNext() {
        lifecycleScope.launch {
            photoFile?.parent?.let {
                FileUtils.deleteAllFiles(
                    it
                )
            }
        }


        if (!AppUtils.isMerchantApp(requireContext()) && whichFlow == "verify_details") {
            throw NullPointerException()
        }
        navController.navigate(R.id.action_shopPhotosFragment_to_shopDetailFragment)

    }

    /**
     * Builds the submit body. The PDF name and file request id come from the upload step, and the
     * requester's assistedBy value becomes the ranger number.
     */
    private fun shopPhotoPostRequest(fileName: String?, fileRequestId: String?, flowType: String?): ShopPhotoRequestDto {

        val shopPhotoDetailDto = ShopPhotoDetail()
        shopPhotoDetailDto.fileName = fileName
        shopPhotoDetailDto.fileRequestId = fileRequestId
        shopPhotoDetailDto.flowType = flowType
        shopPhotoDetailDto.rangerNumber = mRequester.assistedBy.toString()

        // Sends uploadType as the request type, while flowType travels inside the detail object.
        return ShopPhotoRequestDto(uploadType,merchantNumber,timeOutUseCase,shopPhotoDetailDto)
    }

    /**
     * Registers three observers on viewLifecycleOwner: capture previews, the submit result, and
     * (through observeUploadPdfFile) the PDF upload result.
     */
    private fun setUpObserver() {
        mShopPhotosViewModel.shopPhotosScreenListener.observe(viewLifecycleOwner) {
            when (it) {
                is ShopPhotosViewModel.ShopPhotoScreenListener.CapturePhotoAndType -> {

                    /**
                     * Scale the bitmap with Bitmap.createScaledBitmap() and copy it to RGB_565
                     * instead of ARGB_8888; RGB_565 uses half as much memory as ARGB_8888.
                     **/
                    val capturedBitMap = Bitmap.createScaledBitmap(it.bitmap, it.bitmap.width,
                        it.bitmap.height, false).copy(Bitmap.Config.RGB_565, true)

                    val imageView  = WeakReference(capturedBitMap).get()
                    // Routes on the event's own imageType. Any value other than the three known
                    // types leaves the screen unchanged.
                    when (it.imageType) {
                        "front" -> {
                            // The placeholder is hidden and replaced by the preview and a retake
                            // button, so later taps land on the zoom or retake handlers instead.
                            imgOutside.visibility = View.GONE
                            imgOutsideCamera.visibility = View.VISIBLE
                            btnRetakeOutside.visibility = View.VISIBLE
                            imgOutsideCamera.setImageBitmap(imageView)
                        }

                        "inside" -> {
                            imgInside.visibility = View.GONE
                            imgInsideCamera.visibility = View.VISIBLE
                            btnRetakeInside.visibility = View.VISIBLE
                            imgInsideCamera.setImageBitmap(imageView)

                        }

                        "qr" -> {
                            imgQrPlaceAtShop.visibility = View.GONE
                            imgQrViewCamera.visibility = View.VISIBLE
                            btnRetakeQrView.visibility = View.VISIBLE
                            imgQrViewCamera.setImageBitmap(imageView)
                        }
                    }
                }
            }
        }

        observeUploadPdfFile()
        
        // Handles the submit response. The data branch and the message branch are separate ifs, so
        // a response carrying both runs both.
        mShopPhotosViewModel.result.observe(viewLifecycleOwner) {
                response ->
            val metaAndData = response.data
            if (metaAndData != null) {
                ProgressLoader.dismissLoadingDialog()
                // On success, shows the server description if there is one, then cleans up and
                // navigates.
                if (metaAndData.isSuccessful()) {
                    metaAndData.meta?.description?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                    }
                    proceedToNext()
                } else {
                    // Joins all error descriptions with newlines; for example, errors "A" and "B"
                    // give "A\nB". An empty error list gives null.
                    val combinedErrorDescription = metaAndData.errors?.map { it.description }?.reduceOrNull { acc, next -> "$acc\n$next" }
                    // toString on a missing description yields the text "null".
                    val errorMsg = metaAndData.meta?.description.toString()
                    // When errors is null, this branch shows no dialog at all.
                    if (metaAndData.errors != null && context != null) {
                        if (combinedErrorDescription != null) {
                            DialogUtils.customGenericDialog(requireContext(), combinedErrorDescription, errorMsg)
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), errorMsg, "")
                        }
                    }
                }
            }

            // A message is treated as a raw error body and parsed as MetaAndData only when it is
            // valid JSON.
            val errorBody = response.message
            if (errorBody != null) {
                ProgressLoader.dismissLoadingDialog()
                if (AppUtils.isJSONValid(errorBody)) {
                    val errorMetaAndData = SharedHelpers.g(errorBody, MetaAndData::class.java) as MetaAndData<*>
                    val combinedErrorDescription = errorMetaAndData.errors?.map { it.description }?.reduceOrNull { acc, next -> "$acc\n$next" }
                    val errorMsg = errorMetaAndData.meta?.description.toString()
                    // Unlike the data branch, a missing error list here still shows the meta
                    // description.
                    if (errorMetaAndData.errors != null) {
                        if (context != null && combinedErrorDescription != null) {
                            DialogUtils.customGenericDialog(requireContext(), combinedErrorDescription, errorMsg)
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), errorMsg, "")
                    }
                } else {
                    // Any body that is not JSON gets this fixed connection message.
                    DialogUtils.customGenericDialog(requireContext(),"We are not able to connect to the servers. Please try again later.","")
                }
            }
        }
    }

    /**
     * Overwrites each field only when its key is present in the arguments, so missing keys keep
     * their current values.
     */
    private fun initArguments() {
        arguments?.let { it ->
            if (it.containsKey("msisdn")) {
                merchantNumber = it.getString("msisdn")
            }

            if (it.containsKey("whichFlow")) {
                whichFlow = it.getString("whichFlow")
            }

            if (it.containsKey("promoterNumber")) {
                mRequester.assistedBy = it.getString("promoterNumber")
            }

            if (it.containsKey("feSessionId")) {
                feSessionId = it.getString("feSessionId")
            }

            // The verify_details flow switches to re-upload and reads deviceId. A missing deviceId
            // becomes the text "null".
            if (whichFlow == "verify_details") {
                uploadType = "MER_REUPLOAD"
                mDeviceId = it.getString("deviceId").toString()
            } else uploadType = "MER_ONB"
        }
    }

    /**
     * Starts the capture at once when every listed permission is granted. Otherwise it requests
     * them, and permissionResultCallback resumes the capture for the same imageType.
     */
    private fun checkPermissions() {
        val isPermissionsGranted = multiplePermissionNameList.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (isPermissionsGranted) {
            startPhotoCapture(imageType)
        } else {
            permissionMultipleResult.launch(multiplePermissionNameList)
        }
    }

    private fun startPhotoCapture(imageType: String?) {
        try {
            //Launcher dispatched in UI thread, not in background thread.
            lifecycleScope.launch {
                // Creates the target file from the slot type, location, merchant number and
                // assistedBy value. It runs in a coroutine on the UI dispatcher of lifecycleScope.
                photoFile = FileUtils.createImageFile(requireContext(), imageType, mLatitude, mLongitude, merchantNumber, mRequester.assistedBy.toString())
                photoFile?.let {
                    // The authority is the package name plus ".provider", and it must match a
                    // FileProvider declared in the manifest.
                    val photoURI = FileProvider.getUriForFile(requireContext(), requireContext().applicationContext.packageName + ".provider", it)
                    cameraImageResult.launch(photoURI)
                }
            }
        } catch (ex: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message, ex)
            FirebaseUtil.logException(
                ShopPhotosFragment::class.java.name,
                "startPhotoCapture",
                ex.message.toString())
        }
    }

    private fun processCameraImage(imageUri: Uri) {
        // Dispatches on the fragment's current imageType; a null or unknown value drops the
        // capture.
        when (imageType) {
            "front" -> setupOutSideImage( imageUri)
            "inside" -> setupInsideImage( imageUri)
            "qr" -> setupQrImage( imageUri)
        }
    }

    private fun setupOutSideImage(imageFile: Uri) {
        try {
            // Returns a pair with the decoded bitmap first and the image bytes second. Either one
            // may be null.
            val bitMapResult : Pair<Bitmap?,ByteArray?>? = FileUtils.getBitmapFormUri(requireContext(),imageFile,photoFile)
            bitmapCameraOutSide = bitMapResult?.first
            // Keeps the last path segment as the image name; an empty path would throw here, and
            // the catch below logs it.
            imageName = imageFile.pathSegments.last()
            bitmapCameraOutSide?.let {
                // Passes the bitmap to the view model, whose event drives the preview update in
                // setUpObserver.
                mShopPhotosViewModel.listenShopPhotoEvent("front", it)
            }

            // The bytes are stored whenever they are non-null, even when the bitmap could not be
            // decoded.
            addPhotoToUpload(bitMapResult?.second)

        }
        catch (ex: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message, ex)
            FirebaseUtil.logException(
                ShopPhotosFragment::class.java.name,
                "setupOutSideImage",
                ex.message.toString())
        }
    }

    private fun setupInsideImage(imageFile: Uri) {
        try {
            // Follows the same decode, store and notify path as the outside slot, but for the
            // "inside" slot.
            val bitMapResult : Pair<Bitmap?,ByteArray?>? = FileUtils.getBitmapFormUri(requireContext(),imageFile,photoFile)
            bitmapCameraInside = bitMapResult?.first
            imageName = imageFile.pathSegments.last()

            bitmapCameraInside?.let {
                mShopPhotosViewModel.listenShopPhotoEvent("inside", it)
            }

            addPhotoToUpload(bitMapResult?.second)
        }
        catch (ex: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message, ex)
            FirebaseUtil.logException(
                ShopPhotosFragment::class.java.name,
                "setupInsideImage",
                ex.message.toString())
        }
    }

    private fun setupQrImage(imageFile: Uri) {
        try {
            // Follows the same decode, store and notify path as the outside slot, but for the "qr"
            // slot.
            val bitMapResult : Pair<Bitmap?,ByteArray?>? = FileUtils.getBitmapFormUri(requireContext(),imageFile,photoFile)
            bitmapCameraQrView = bitMapResult?.first
            imageName = imageFile.pathSegments.last()

            bitmapCameraQrView?.let {
                mShopPhotosViewModel.listenShopPhotoEvent("qr", it)
            }

            addPhotoToUpload(bitMapResult?.second)
        }
        catch (ex: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message, ex)
            FirebaseUtil.logException(
                ShopPhotosFragment::class.java.name,
                "setupQrImage",
                ex.message.toString())
        }
    }

    private fun addPhotoToUpload(byteArray: ByteArray?){
        // A null byte array leaves the stored photos unchanged.
        if(byteArray ==null) return

        // Removing before putting moves a retaken slot to the end of the map's insertion order.
        // For example, capturing front, inside and qr, then retaking front, gives the order
        // inside, qr, front.
        if (imageMap.isNotEmpty() && imageMap.containsKey(imageType)) imageMap.remove(imageType) //unique
        // With a null imageType, nothing is stored.
        imageType?.let { imageMap[it] = byteArray }
    }

    private fun observeUploadPdfFile(){
        // Handles the PDF upload answer. Success stores the fileRequestId and swaps the Upload
        // button for Next.
        mShopPhotosViewModel.pdfResult.observe(viewLifecycleOwner) {
                response ->
            val metaAndData = response.data
            if (metaAndData != null) {
                ProgressLoader.dismissLoadingDialog()
                if (metaAndData.isSuccessful()) {
                    //initialize file request id after getting pdf api Success
                    btnUpload.visibility = View.GONE
                    fileRequestId = metaAndData.data?.fileRequestId
                    btnNext.visibility = View.VISIBLE

                    metaAndData.meta?.description?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Uses the same joined error text and "null" description rules as the submit
                    // observer.
                    val combinedErrorDescription = metaAndData.errors?.map { it.description }?.reduceOrNull { acc, next -> "$acc\n$next" }
                    val errorMsg = metaAndData.meta?.description.toString()
                    if (metaAndData.errors != null && context != null) {
                        if (combinedErrorDescription != null) {
                            DialogUtils.customGenericDialog(requireContext(), combinedErrorDescription, errorMsg)
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), errorMsg, "")
                        }
                    }
                }
            }
        }
    }

    private fun callUploadFileApi(filePath :String?){
        // The loader shown here is dismissed by the pdfResult observer once the response carries
        // data.
        ProgressLoader.showLoadingDialog(requireContext())
        try{
            // Stores the file in the field, because Next later sends its name.
            this.pdfFile = filePath?.let {
                File(it)
            }
            // Wraps the PDF with the application/pdf media type as a multipart part named "file".
            val pdfFileRequestBody = this.pdfFile?.asRequestBody("application/pdf".toMediaTypeOrNull())
            // This local shadows the pdfFile field: the local is the multipart part, while
            // this.pdfFile is the file.
            val pdfFile = pdfFileRequestBody?.let {
                MultipartBody.Part.createFormData("file", this.pdfFile?.name, it)
            }

            lifecycleScope.launch {
                // Sends the session id and the current location along with the part.
                pdfFile?.let { mShopPhotosViewModel.uploadPdfPhoto(feSessionId, it, mLatitude, mLongitude) }
            }
        }catch (ex :Exception){
            Logger.getLogger(TAG).log(Level.SEVERE, ex.message, ex)
            FirebaseUtil.logException(
                ShopPhotosFragment::class.java.name,
                "startPhotoCapture",
                ex.message.toString())
        }
    }

    private fun validateCapturedPhotos(): Boolean{
        // Returns true only when all three slot bitmaps are non-null.
        return if (!(bitmapCameraOutSide == null || bitmapCameraInside == null || bitmapCameraQrView == null)) {
            return true
        } else {
            return false
        }
    }

    private fun permissionResultCallback() {
        permissionMultipleResult =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults: Map<String, Boolean> ->
                var isAllGranted = true
                // Treats the request as granted only if every returned entry is true; an empty
                // result map also counts as all granted.
                for ((key, value) in grantResults) {
                    isAllGranted = isAllGranted && value
                }
                if (isAllGranted) {
                    // Resumes the capture that triggered the request, using the pending imageType.
                    imageType?.let { startPhotoCapture(it) }
                } else {
                    // When any permission is refused, this opens the app settings prompt instead
                    // of starting the capture.
                    AppUtils.openAppSetting(requireActivity(),
                        getString(R.string.enable_camera_storage_permission),
                        getString(R.string.camera_per_required),
                        false,
                        getString(R.string.enable_now)
                    )
                }
            }
    }




    companion object {
        private val TAG = ShopPhotosFragment::class.java.name

        // PERMISSION_CAMERA and PERMISSION_STORAGE is combined
        private val multiplePermissionNameList: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
    private fun enumContains(inEnum: String): Boolean {
        return CommonErrorCode.values().any { it.name == inEnum }
    }
}
