package app.onboarding2

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bridge3.ExecutorHolder
import app.log.DialogUtils2
import app.onboarding3.EditMerchantTask
import com.pridelor.merchant.R
import com.pridelor.promoter.profileedit.EditMerchantResponse
import com.ralbevex.onboarding.data.ShopPhotosDetails
import com.ralbevex.onboarding.utils.TakePictureWithUriContract
import com.zalmevex.apblib.util.MainThreadHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * The promoter's shop photo capture: the shop front, its inside and the QR code placed at the
 * shop, each taken with the camera and kept as Base64 in shopPhotosDetails, then sent with the
 * merchant's details (the arguments) through EditMerchantTask.
 */
class ShopPhotoFragment : Fragment(), View.OnClickListener {
    var photoFile: File? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var merchantNum: String? = null
    var assistedBy: String? = null
    var captureType: String? = null
    var outsideBitmap: Bitmap? = null
    var insideBitmap: Bitmap? = null
    var qrBitmap: Bitmap? = null
    val shopPhotosDetails = ShopPhotosDetails()
    lateinit var imgOutside: ImageView
    lateinit var imgInside: ImageView
    lateinit var imgQrPlaceAtShop: ImageView
    lateinit var imgOutsideCamera: ImageView
    lateinit var imgInsideCamera: ImageView
    lateinit var imgQrViewCamera: ImageView
    lateinit var btnRetakeOutside: Button
    lateinit var btnRetakeInside: Button
    lateinit var btnRetakeQrView: Button
    lateinit var btnUpload: Button
    lateinit var cameraImageResult: ActivityResultLauncher<Uri>
    lateinit var permissionResult: ActivityResultLauncher<Array<String>>
    private val permissions = arrayOf(Manifest.permission.CAMERA)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        latitude = arguments?.getDouble("latitude") ?: 0.0
        longitude = arguments?.getDouble("longitude") ?: 0.0
        merchantNum = arguments?.getString("mobileNumber")
        assistedBy = arguments?.getString("assistedBy")
        // Launchers are registered while the fragment is created; the callback takes the
        // camera's (success, uri) pair as kind 0 and the permission map as kind 1.
        cameraImageResult = registerForActivityResult(
            TakePictureWithUriContract(),
            ShopPhotoResultCallback(this, 0) as ActivityResultCallback<Pair<Boolean, Uri>>
        )
        permissionResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ShopPhotoResultCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_shop_photos, container, false)
        imgOutside = root.findViewById(R.id.img_outside)
        imgOutsideCamera = root.findViewById(R.id.outside_camera_img)
        imgInside = root.findViewById(R.id.img_inside)
        imgInsideCamera = root.findViewById(R.id.inside_camera_img)
        imgQrPlaceAtShop = root.findViewById(R.id.img_qr_place_at_shop)
        imgQrViewCamera = root.findViewById(R.id.qr_view_camera_img)
        btnRetakeOutside = root.findViewById(R.id.btn_retake_outside)
        btnRetakeInside = root.findViewById(R.id.btn_retake_inside)
        btnRetakeQrView = root.findViewById(R.id.btn_retake_qr_view)
        btnUpload = root.findViewById(R.id.btn_upload)
        root.findViewById<View>(R.id.btn_next).visibility = View.GONE
        for (view in listOf(imgOutsideCamera, imgInsideCamera, imgQrViewCamera, btnRetakeOutside, btnRetakeInside, btnRetakeQrView)) {
            view.visibility = View.GONE
        }
        for (view in listOf(imgOutside, imgInside, imgQrPlaceAtShop, btnRetakeOutside, btnRetakeInside, btnRetakeQrView, btnUpload)) {
            view.setOnClickListener(this)
        }
        MainThreadHolder.mainThreadConsumer.register(this)
        return root
    }

    override fun onDestroyView() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_outside, R.id.btn_retake_outside -> checkPermissions("front")
            R.id.img_inside, R.id.btn_retake_inside -> checkPermissions("inside")
            R.id.img_qr_place_at_shop, R.id.btn_retake_qr_view -> checkPermissions("qr")
            R.id.btn_upload -> {
                // All three photos are needed before the details go out.
                if (shopPhotosDetails.frontData == null || shopPhotosDetails.backData == null || shopPhotosDetails.qrData == null) {
                    DialogUtils2.showDialog(activity, { dialog, _ -> dialog.dismiss() },
                        getString(R.string.capturing_shop_photo_mandatory), false)
                } else {
                    DialogUtils2.showProgress(activity)
                    ExecutorHolder.executor.submit(EditMerchantTask(shopPhotosDetails, arguments))
                }
            }
        }
    }

    private fun checkPermissions(type: String) {
        captureType = type
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) startPhotoCapture(type) else permissionResult.launch(permissions)
    }

    fun startPhotoCapture(type: String) {
        lifecycleScope.launch { CameraImageCapture(this@ShopPhotoFragment, type).capture() }
    }

    @Subscribe
    fun onMerchantEdited(response: EditMerchantResponse) {
        DialogUtils2.dismissProgress()
        if (response.getmStatus() == 0) {
            // The captured files are dropped once the details are saved.
            DeleteShopFilesAction(this)()
            DialogUtils2.showDialog(activity, DismissClickListener(this, 0), response.getmDescription(), false)
        } else {
            DialogUtils2.showDialog(activity, { dialog, _ -> dialog.dismiss() }, response.getmDescription(), false)
        }
    }

    fun finishActivity() {
        activity?.finish()
    }
}
