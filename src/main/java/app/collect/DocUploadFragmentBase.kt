/*
 * Shared base for the document pages. It turns a camera shot, a picked image or a picked file into
 * a URI and hands it, together with its source type, to uploadCallback.onImageSelected. Camera and
 * storage images are decoded, scaled with AppUtil.scaleBitmapToFit and written back through
 * insertBitmapToGallery, whose URI replaces selectedUri. Picked files, and picker images on API 19
 * and above, are also held to a 2 MiB size limit. launchCamera writes into a temporary file from
 * createImageFile and remembers its path, so onActivityResult can find the photo later.
 */
package app.collect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import app.analytics.CommonUtils2
import com.pridelor.merchant.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat

open class DocUploadFragmentBase: BaseEventFragment(), ImageUploadListener {


    private val logTag = "FragmentDocUploadBase"
    /**
     * Request code whose granted result makes onRequestPermissionsResult launch the camera.
     */
    private val cameraPermissionRequestCode = 1119

    /**
     * Absolute path of the last temp file from createImageFile. It is kept only in memory, so the
     * camera result can be read only if this instance lives until the result arrives.
     */
    private var cameraImagePath: String? = null
    /**
     * Each result path overwrites this; for image paths it ends up as the gallery copy returned by
     * insertBitmapToGallery, not the picked source.
     */
    var selectedUri: Uri? = null
    /**
     * These three values serve both as the request codes that onActivityResult switches on and as
     * the source type passed to onImageSelected.
     */
    private val TYPE_CAMERA = 0
    private val TYPE_STORAGE = 1
    private val TYPE_FILE = 2

    /**
     * Subclasses assign their DocAdapter in onCreateView. Every result path calls it, so a result
     * arriving before then throws UninitializedPropertyAccessException.
     */
    lateinit var uploadCallback: DocAdapter
    /**
     * DocUploadFragment sets this to itself when it creates each page.
     */
    lateinit var presenter: UploadFlowHost

    @SuppressLint("InlinedApi")
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        androidx.core.view.inputmethod.MergedCallbacks(this, 12)
    }


    init {
        // Photo-picker callback; a null URI means the user backed out, and nothing happens.
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            if (it != null) {

                // This branch holds on API 19 and above, so the else path runs only on older
                // versions.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    selectedUri = it
                    // Persisting the read grant keeps the picked URI readable beyond the current
                    // session.
                    requireContext().contentResolver.takePersistableUriPermission(
                        selectedUri as Uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    // Size is read from the originally picked URI before scaling, so the 2 MiB
                    // limit applies to the source file, not the scaled gallery copy.
                    val fileSize = AppUtil.getFileSize(requireContext(), selectedUri)
                    try{
                        val bitmapImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppUtil.decodeBitmapFromUri(requireContext(), selectedUri) else AppUtil.getBitmapFromUri(requireContext(), selectedUri)
                        val resizedImage = AppUtil.scaleBitmapToFit(bitmapImage)
                        selectedUri = AppUtil.insertBitmapToGallery(requireContext(), resizedImage, selectedUri)
                        // 2 * 1024 * 1024 is 2,097,152 bytes, so a 3,000,000-byte photo is
                        // rejected with select_smaller_file formatted with 2. Decoding and the
                        // gallery insert above have already run by then.
                        if (fileSize > 2 * 1024 * 1024) {
                            AppUtil.showErrorToast(
                                getString(
                                    R.string.select_smaller_file,
                                    2
                                )
                            )
                        } else {
                            // A size of -1 is treated as unknown and rejected instead of being
                            // passed on.
                            if (fileSize != -1L) {
                                uploadCallback.onImageSelected(selectedUri!!, TYPE_STORAGE)
                            } else {
                                AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                            }
                        }
                    }catch (e: Exception){
                        AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                    }

                } else {
                    try {
                        when (it.authority) {
                            AppUtil.FILE_AUTHORITY -> {
                                // selectedUri is left unchanged in this case.
                                uploadCallback.onImageSelected(it, TYPE_FILE)
                            }

                            AppUtil.MEDIA_AUTHORITY -> {
                                selectedUri = it
                                uploadCallback.onImageSelected(it, TYPE_STORAGE)
                            }

                            else -> {
                                var file: File
                                var uri: Uri? = null
                                try {
                                    file = AppUtil.from(requireContext(), it)
                                    uri = Uri.fromFile(file)
                                } catch (ex: Exception) {
                                    AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                                }

                                if (uri != null) {
                                    selectedUri = it
                                    uploadCallback.onImageSelected(uri, TYPE_STORAGE)
                                } else {
                                    AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled; a cancelled camera or picker leaves selectedUri and
        // cameraImagePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TYPE_CAMERA -> {
                    try {
                        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                        // cameraImagePath was set by createImageFile inside launchCamera; if it is
                        // null, File throws and the catch shows the attach_not_possible toast.
                        val image = File(cameraImagePath)

                        // API 29 and above decode with decodeBitmapFromUri, older levels with
                        // getBitmapFromUri; the scaled result goes through insertBitmapToGallery,
                        // and that URI is what the callback receives.
                        val bm: Bitmap? =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            ApbLogger.debug("TAG","TYPE_CAMERA_if")
                                AppUtil.decodeBitmapFromUri(context, Uri.fromFile(image))
                            } else {
                            ApbLogger.debug("TAG","TYPE_CAMERA_else")
                               AppUtil.getBitmapFromUri(context, Uri.fromFile(image))
                            }
                            ApbLogger.debug("TAG","TYPE_CAMERA_OUT")
                        val resizedImage = AppUtil.scaleBitmapToFit(bm)
                        selectedUri = AppUtil.insertBitmapToGallery(context, resizedImage, Uri.fromFile(image))
                        uploadCallback.onImageSelected(selectedUri!!, TYPE_CAMERA)
                    } catch (e: Exception) {
                        AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                    }
                }

                TYPE_STORAGE -> {

                    try {
                        // data!! throws when the result carries no Intent, and that exception is
                        // caught and shown as the attach error.
                        selectedUri = data!!.data
                        val bitmapImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppUtil.decodeBitmapFromUri(context, selectedUri) else AppUtil.getBitmapFromUri(context, selectedUri)
                        val resizedImage = AppUtil.scaleBitmapToFit(bitmapImage)
                        selectedUri = AppUtil.insertBitmapToGallery(context, resizedImage, selectedUri)
                        uploadCallback.onImageSelected(selectedUri!!, TYPE_STORAGE)
                    } catch (e: java.lang.Exception) {
                        AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                    }

                }

                // Files are passed on without decoding, so only the size check applies; a null
                // data Intent is ignored without any message.
                TYPE_FILE -> if (null != data) {
                    selectedUri = data.data
                    val fileSize = AppUtil.getFileSize(context, selectedUri)
                    // Same rules as the picker path: over 2,097,152 bytes is rejected, and -1 is
                    // rejected as an unknown size.
                    if (fileSize > 2 * 1024 * 1024) {
                        AppUtil.showErrorToast(getString(R.string.select_smaller_file, 2))
                    } else {
                        if (fileSize != -1L) {
                            uploadCallback.onImageSelected(selectedUri!!, TYPE_FILE)
                        } else {
                            AppUtil.showErrorToast(getString(R.string.attach_not_possible))
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File  {
        // The prefix is JPEG_, then the yyyyMMdd_HHmmss pattern, then an underscore.
        // createTempFile adds a random number before .jpg, so two shots within one second still
        // get distinct names.
        val timeStamp: String = "JPEG_" +
            CommonUtils2.formatNow(SimpleDateFormat("yyyyMMdd_HHmmss")) +
            "_"
        // Writes into the public Pictures directory; createTempFile throws IOException if the file
        // cannot be created there.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) /* directory */
        val image = File.createTempFile(
            timeStamp,  /* prefix */
            ".jpg",  /* suffix */
            storageDir)
        // Storing the path is what lets the TYPE_CAMERA branch of onActivityResult locate the
        // photo.
        cameraImagePath = image.absolutePath
        return image
    }

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no installed app resolves ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                val photoURI: Uri
                try {
                    ApbLogger.debug("FragmentDOCUploadBase", "FragmentDOCUploadBase: - ${ApblApplication.sessionToken}")
                    // The FileProvider authority is sessionToken plus ".provider". getUriForFile
                    // throws IllegalArgumentException unless a provider with that authority covers
                    // the file; in that case the camera is never started and only a debug log is
                    // written.
                    val authority = ApblApplication.sessionToken+".provider"
                    ApbLogger.debug("authority", "authority: - $authority")
                    photoURI = FileProvider.getUriForFile(activity!!, authority, photoFile)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // EXTRA_OUTPUT with the read and write grants lets the camera app write the
                    // full-size photo into the temp file instead of returning a thumbnail.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(takePictureIntent, TYPE_CAMERA)
                }catch (e:Exception){
                    ApbLogger.debug(logTag,e.message)
                }


            }
        }
    }


    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
    when (requestCode) {
         cameraPermissionRequestCode -> {
             // An empty result, meaning an interrupted request, counts as a denial and shows the
             // camera-permission explanation.
             if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    launchCamera()
                else
                     PermissionUtils.showPermissionDenied(activity,getString(R.string.explain_camera_permission_document_upload))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
