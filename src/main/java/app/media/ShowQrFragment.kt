/*
 * Shows the payment QR screen and lets the user share the QR, save it to the gallery, open the
 * all-QR flow, or link a digital QR through a network call. onCreateView builds the binding and
 * wires LiveData observers from two view models. It then either reuses a QR string cached in
 * preferences, when the last fetch is younger than a remote-config threshold, or requests a fresh
 * one. generateQrCode turns a QR string into a bitmap off the main thread. Share and download both
 * render an offscreen card with createQrCardBitmap, which reads the qrBitmap, qrString and
 * shopName fields, so the card shows whatever those fields hold when the button is tapped. Network
 * subscriptions are held by the view models' repositories, while the fragment's own disposable bag
 * holds only the generateQrCode work.
 */
package app.media

import app.core.AppContextHolder
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import analytics.AppHelpers
import app.auth.session.ServerUrls
import base.BaseUpdateFragment
import app.binding.FenmeDorBinding
import app.bootstrap.MerchantApplication
import app.bridge.FunctionListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfigManager
import consumer.ConsumerDispatcher
import consumer.ResponseDataPropertyC
import consumer.ResponseDataPropertyE
import app.core.ResponseHandler
import crypto.CryptoUtils
import app.debitcard.ui2.ResultCallback
import app.deeplink.ModuleRouter
import app.util4.CommonUtils2
import app.holder.ResultCallbackLambda
import api3.MerchantApiService
import app.prefs.PrefsHelper
import app.react.bridge.ReactConverter
import app.vpa.DigitalGarroRoViewModel
import app.vpa.FetchQrViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Acts as its own click listener for the four views wired in onViewCreated; onClick dispatches on
 * the clicked view's id, and ids it does not list are ignored.
 */
class ShowQrFragment : BaseUpdateFragment(), View.OnClickListener {

    /**
     * Both view models are assigned in onCreateView; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFetchQrCodeViewModel: FetchQrViewModel
    /**
     * Bitmap placed into the share/download card; while it is null the card's image view is
     * cleared, so the card carries no QR image.
     */
    var qrBitmap: Bitmap? = null
    /**
     * Raw QR payload, set here from the preference cache; createQrCardBitmap extracts the VPA from
     * it when it starts with the UPI prefix.
     */
    var qrString: String? = null
    /**
     * Written onto the card only when non-null; otherwise the card layout's own text for the shop
     * name is kept.
     */
    var shopName: String? = null
    /**
     * Looked up in onViewCreated; its text becomes part of the downloaded file's name.
     */
    var tvVpa: TextView? = null
    lateinit var mDigitalGarroRoViewModel: DigitalGarroRoViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! reads elsewhere throw
     * NullPointerException outside that window.
     */
    var binding: FenmeDorBinding? = null
    /**
     * Performance trace started in onCreateView and stopped on the cached-QR path.
     */
    var trace: Trace? = null
    /**
     * Holds only the generateQrCode subscription and is disposed in onDestroy, not onDestroyView.
     */
    val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as HomeActivity).setToolbarTitle("accept payment")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_share_qr -> {
                val bundle = AppHelpers.createBundle(
                    "C_HOME_BOTTOM_NAV_MYQR_SHARE", "eventType",
                    "C_HOME_BOTTOM_NAV_MYQR_SHARE", "eventName"
                )
                // Replaces spaces and hyphens with underscores; this constant contains neither, so
                // the event name passes through unchanged. The same step is repeated for each
                // button below.
                val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_MYQR_SHARE", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                try {
                    // Renders the card and writes it to cacheDir/qrCode/qrCode.png; PNG is
                    // lossless, so the quality argument 0 has no effect.
                    val bitmap = createQrCardBitmap(requireContext())
                    val cacheFolder = File(context?.cacheDir, "qrCode")
                    cacheFolder.mkdirs()
                    val stream = FileOutputStream("$cacheFolder/qrCode.png")
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
                    stream.close()
                } catch (e: IOException) {
                    ReactConverter.logError(ShowQrFragment::class.java.simpleName, "saveImageCache: ", e)
                    com.google.android.play.core.appupdate.EventAndErrorLog.c(javaClass.simpleName, "saveImageCache", e.toString())
                }
                val cacheFolder = File(context?.cacheDir, "qrCode")
                val imageFile = File(cacheFolder, "qrCode.png")
                val uriForFile = context?.let {
                    // The authority packageName + ".provider" must match a FileProvider in the
                    // manifest whose paths cover cacheDir/qrCode, otherwise getUriForFile throws
                    // IllegalArgumentException.
                    FileProvider.getUriForFile(it, it.packageName + ".provider", imageFile)
                }
                if (uriForFile != null) {
                    val shareIntent = Intent()
                    shareIntent.action = "android.intent.action.SEND"
                    shareIntent.addFlags(1)
                    shareIntent.setDataAndType(uriForFile, context?.contentResolver?.getType(uriForFile))
                    // Setting the type clears the data set on the line before, so the image
                    // reaches the receiving app only through the stream extra below.
                    shareIntent.type = "image/*"
                    shareIntent.putExtra("android.intent.extra.STREAM", uriForFile)
                    val chooser = Intent.createChooser(shareIntent, "Share File")
                    // Lists the packages that resolve for the chooser intent and grants each of
                    // them access to the file URI, so whichever app is picked can open it.
                    val resolveInfos = requireActivity().packageManager.queryIntentActivities(chooser, 65536)
                    for (info in resolveInfos) {
                        val packageName = info.activityInfo.packageName
                        requireActivity().grantUriPermission(packageName, uriForFile, 3)
                    }
                    val hostActivity: Activity = requireActivity()
                    // A second chooser is built for the launch; the first one served only for the
                    // package query above.
                    val chooserIntent = Intent.createChooser(shareIntent, "Choose an app")
                    // callingPackage is non-null only when the host activity was started for a
                    // result; in that case the chooser opens only for the listed callers.
                    val callingPackage = hostActivity.callingPackage
                    val allowedPackages = arrayOf(
                        "com.example.retailerapp", "com.example.lib.aadhaarpay", "com.example.bankapp",
                        "com.example.merchant", "com.example.promoterapp", "com.example.merchant.debug",
                        "com.example.promoterapp.debug", "com.example.workapp", "com.example.eactivation"
                    )
                    // Only start the chooser when there is no caller or the caller is a trusted app
                    if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                        hostActivity.startActivity(chooserIntent)
                    }
                }
            }

            R.id.tv_download_qr -> {
                val bundle = AppHelpers.createBundle(
                    "C_HOME_BOTTOM_NAV_MYQR_DOWNLOAD", "eventType",
                    "C_HOME_BOTTOM_NAV_MYQR_DOWNLOAD", "eventName"
                )
                val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_MYQR_DOWNLOAD", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(eventName, bundle)
                val bitmap = createQrCardBitmap(requireContext())
                val fileName = "ShopQR-${tvVpa?.text}.png"
                val directory = Environment.DIRECTORY_PICTURES
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                try {
                    // The legacy public Pictures path is computed, and a same-named file there is
                    // deleted, on every API level, though only pre-Q builds write to it.
                    val absolutePath = Environment.getExternalStoragePublicDirectory(directory).absolutePath
                    val file = File(absolutePath, fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    val savedUri: Uri?
                    val outputStream: OutputStream
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val values = ContentValues()
                        values.put("_display_name", fileName)
                        values.put("mime_type", "image/png")
                        values.put("relative_path", directory)
                        val contentResolver = context?.contentResolver
                        // On Q and later the image is stored through MediaStore under Pictures; a
                        // null insert or a null stream returns silently, with no toast and no
                        // notification.
                        savedUri = context?.contentResolver?.insert(contentUri, values) ?: return
                        Log.d("showqr1", "saveImageToStorage: $savedUri")
                        outputStream = contentResolver?.openOutputStream(savedUri) ?: return
                    } else {
                        // Before Q the PNG is written directly into the public Pictures directory,
                        // and its file URI is used for the scan and the notification.
                        outputStream = FileOutputStream(file)
                        savedUri = Uri.fromFile(file)
                    }
                    // use closes the stream even when compress throws; that exception then reaches
                    // the catch below, which shows the error toast.
                    outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 90, it) }
                    context?.let {
                        Toast.makeText(it, "QR code downloaded successfully!", Toast.LENGTH_LONG).show()
                    }
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(savedUri?.path.toString()),
                        arrayOf("image/png"),
                        MediaScanListener()
                    )
                    // Posts a notification that opens the saved image and shows the same bitmap as
                    // its picture.
                    showDownloadNotification(savedUri, bitmap)
                } catch (e: Exception) {
                    context?.let {
                        Toast.makeText(it, "Some error occurred in downloading QR!", Toast.LENGTH_LONG).show()
                    }
                    ReactConverter.logError(ShowQrFragment::class.java.simpleName, "saveImageToStorage: ", e)
                }
            }

            R.id.tvShowAllQr -> {
                val bundle = AppHelpers.createBundle(
                    "C_HOME_BOTTOM_NAV_MYQR_SHOW_ALL", "eventType",
                    "C_HOME_BOTTOM_NAV_MYQR_SHOW_ALL", "eventName"
                )
                val eventName = Regex("[ -]").replace("C_HOME_BOTTOM_NAV_MYQR_SHOW_ALL", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(eventName, bundle)
                // Opens the "enter_mpin" module route from the host activity with no extra data.
                ModuleRouter.routeModule("enter_mpin", requireActivity(), null)
            }

            R.id.constraint_button -> {
                val bundle = AppHelpers.createBundle(
                    "Click_DigitalQr_FrgShowQr_Assign_Btn", "eventType",
                    "Click_DigitalQr_FrgShowQr_Assign_Btn", "eventName"
                )
                val eventName = Regex("[ -]").replace("Click_DigitalQr_FrgShowQr_Assign_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(eventName, bundle)
                // Shows a progress indicator; the response is handed to the view model through
                // callback, whose LiveData the observers registered in onCreateView receive.
                showProgress(requireActivity())
                val viewModel = mDigitalGarroRoViewModel
                val callback = ResponseHandler(viewModel, 17)
                val repository = viewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                val payload = CommonUtils2.buildBasePayload()
                // A missing or undecryptable number leaves mobileNumber empty, and the request is
                // still sent with the empty value; the session token below behaves the same way.
                val encryptedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
                var mobileNumber = ""
                try {
                    mobileNumber = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                payload.add("mobileNumber", mobileNumber)
                val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
                var sessionToken = ""
                try {
                    sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                // The subscription is stored in the view model's repository rather than in this
                // fragment's bag, so leaving the screen does not dispose it here.
                val disposable = apiService
                    .linkVirtualQr(sessionToken, CommonUtils2.generateFeSessionId(), "application/json", body)
                    .compose(RxUtils.compose())
                    .map(androidx.compose.ui.graphics.colorspace.FunctionAdapter(ResponseDataPropertyE, 24))
                    .subscribe(
                        ConsumerDispatcher(ResultCallbackLambda(callback, 13), 1),
                        ConsumerDispatcher(ResultCallbackLambda(callback, 14), 2)
                    )
                repository.compositeDisposable.add(disposable)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_show_qr, container, false)

        // Returns Nothing, so each "?: missingView(...)" below leaves a non-null view type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Resolve every view of the layout; a missing one is reported by its resource name
        val cardBottom = ViewBindings.findChildViewById<CardView>(view, R.id.card_bottom)
            ?: missingView(R.id.card_bottom)
        // card_bottom1 must exist in the layout but is not passed to the binding.
        ViewBindings.findChildViewById<CardView>(view, R.id.card_bottom1)
            ?: missingView(R.id.card_bottom1)
        val clCenter = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_center)
            ?: missingView(R.id.cl_center)
        val clCenter2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_center2)
            ?: missingView(R.id.cl_center2)
        val clCenterContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_center_container)
            ?: missingView(R.id.cl_center_container)
        val clDigitalQr = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_digital_qr)
            ?: missingView(R.id.cl_digital_qr)
        val clShareDownload = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_share_download)
            ?: missingView(R.id.cl_share_download)
        val clShowQr = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_show_qr)
            ?: missingView(R.id.cl_show_qr)
        val constraintButton = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraint_button)
            ?: missingView(R.id.constraint_button)
        val ivDownloadQr = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_download_qr)
            ?: missingView(R.id.iv_download_qr)
        val ivQrCode = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_qr_code)
            ?: missingView(R.id.iv_qr_code)
        val ivShareQr = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_share_qr)
            ?: missingView(R.id.iv_share_qr)
        val ivUpi = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_upi)
            ?: missingView(R.id.iv_upi)
        val tvAcceptPaymentsText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_accept_payments_text)
            ?: missingView(R.id.tv_accept_payments_text)
        val tvAttach = ViewBindings.findChildViewById<TextView>(view, R.id.tv_attach)
            ?: missingView(R.id.tv_attach)
        val tvBtnAssign = ViewBindings.findChildViewById<TextView>(view, R.id.tv_btn_assign)
            ?: missingView(R.id.tv_btn_assign)
        val tvDigitalQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_digital_Qr)
            ?: missingView(R.id.tv_digital_Qr)
        val tvDownloadQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_qr)
            ?: missingView(R.id.tv_download_qr)
        val tvNoQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_no_qr)
            ?: missingView(R.id.tv_no_qr)
        val tvQrText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_qr_text)
            ?: missingView(R.id.tv_qr_text)
        val tvShareQr = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share_qr)
            ?: missingView(R.id.tv_share_qr)
        val tvShopName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_shop_name)
            ?: missingView(R.id.tv_shop_name)
        val tvShowAllQr = ViewBindings.findChildViewById<TextView>(view, R.id.tvShowAllQr)
            ?: missingView(R.id.tvShowAllQr)
        val tvShowText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_show_text)
            ?: missingView(R.id.tv_show_text)
        val tvVpaView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_vpa)
            ?: missingView(R.id.tv_vpa)

        // The argument order must match the FenmeDorBinding constructor. Two views of the same
        // type swapped here would still compile.
        val newBinding = FenmeDorBinding(
            view as ConstraintLayout,
            cardBottom, clCenter, clCenter2, clCenterContainer,
            clDigitalQr, clShareDownload, clShowQr, constraintButton,
            ivDownloadQr, ivQrCode, ivShareQr, ivUpi, tvAcceptPaymentsText,
            tvAttach, tvBtnAssign, tvDigitalQr, tvDownloadQr, tvNoQr,
            tvQrText, tvShareQr, tvShopName, tvShowAllQr, tvShowText,
            tvVpaView
        )
        // From here on, binding!! reads succeed until onDestroyView nulls the binding.
        binding = newBinding
        val root = newBinding.root

        // Screen-view analytics is logged on every view creation, including when the cached QR is
        // reused.
        val screenBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d("View_QrCode_FrgShowQr_Screen", "eventName")
        val screenEventName = Regex("[ -]").replace("View_QrCode_FrgShowQr_Screen", "_")
        screenBundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(screenEventName, screenBundle)

        // Both view models are scoped to this fragment; the observers use viewLifecycleOwner, so
        // they are removed with the view and not stacked when the view is recreated.
        mFetchQrCodeViewModel = ViewModelProvider(this)[FetchQrViewModel::class.java]
        mDigitalGarroRoViewModel = ViewModelProvider(this)[DigitalGarroRoViewModel::class.java]
        mFetchQrCodeViewModel.successLiveData.observe(viewLifecycleOwner, QrCodeObserver(this, 2))
        mFetchQrCodeViewModel.errorLiveData.observe(viewLifecycleOwner, QrCodeObserver(this, 3))
        mDigitalGarroRoViewModel.successLiveData.observe(viewLifecycleOwner, QrCodeObserver(this, 0))
        mDigitalGarroRoViewModel.errorLiveData.observe(viewLifecycleOwner, QrCodeObserver(this, 1))

        // Started before the cache check; the cached path stops it at once, and the network path
        // leaves it running.
        trace = FirebasePerformance.getInstance().newTrace("MY_QR_PAGE_LOADING").apply { start() }

        // Threshold in minutes from remote config; e.g. with 30.0, a last fetch 10 minutes ago
        // gives 30 <= 10 false, so the cache is used, and one 45 minutes ago gives 30 <= 45 true,
        // so a new fetch is made.
        val thresholdMinutes = RemoteConfigManager.getInstance().getDouble("QRApiCallThresholdTime")
        // The !! throws if the preferences holder is not set; a stored value of 0 means no fetch
        // time is recorded, which always leads to the network call below.
        val lastCallTime = PrefsHelper.prefs!!.getLong("QR_API_CALL_TIME", 0L)
        var custType = ""
        if (lastCallTime != 0L) {
            val elapsed = System.currentTimeMillis() - PrefsHelper.prefs!!.getLong("QR_API_CALL_TIME", 0L)
            // Reuse the cached QR while the last fetch is younger than the configured threshold
            if (!(thresholdMinutes <= TimeUnit.MILLISECONDS.toMinutes(elapsed)) &&
                PrefsHelper.getDecryptedPref("QR_STRING", "").isNotEmpty()
            ) {
                val cachedQr = PrefsHelper.getDecryptedPref("QR_STRING", "")
                trace?.stop()
                qrString = cachedQr
                if (cachedQr.isNotEmpty()) {
                    binding!!.clShowQr.visibility = View.VISIBLE
                    binding!!.clDigitalQr.visibility = View.GONE
                    // Renders the cached string and returns the view without any network call.
                    generateQrCode(cachedQr)
                    return root
                }
                binding!!.clShowQr.visibility = View.GONE
                val digitalQrView = binding!!.clDigitalQr
                val encryptedCustType = PrefsHelper.prefs?.getString("custType", "")
                try {
                    custType = CryptoUtils.decrypt(encryptedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                digitalQrView.visibility =
                    if (custType.isEmpty() || custType != "MER") View.GONE else View.VISIBLE
                return root
            }
        }

        // Network path, used when there is no recorded fetch time, the threshold has passed, or
        // the cached string is empty.
        activity?.let { showProgress(it) }
        val viewModel = mFetchQrCodeViewModel
        val callback = ResponseHandler(viewModel, 19)
        val repository = viewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, false)
        val locale = Locale.ENGLISH
        SimpleDateFormat("ssSSS", locale)
        // Reference id is "AN" followed by 15 digits: two each for year, month, day, hour, minute
        // and second, then three for milliseconds, in the device's time zone.
        val referenceId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date())
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        val encryptedCustType = PrefsHelper.prefs?.getString("custType", "")
        try {
            // Sent with the QR request; it stays empty when the preference is missing or cannot be
            // decrypted.
            custType = CryptoUtils.decrypt(encryptedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        val disposable = apiService
            .showQrCode("application/json", referenceId, "MAPP", sessionToken, custType)
            .compose(RxUtils.compose())
            .map(androidx.compose.ui.graphics.colorspace.FunctionAdapter(ResponseDataPropertyC, 23))
            .subscribe(
                FunctionListener(ResultCallbackLambda(callback, 9), 29),
                ConsumerDispatcher(ResultCallbackLambda(callback, 10), 0)
            )
        // As in the link call, the subscription lives in the view model's repository, and the
        // result arrives through callback and the LiveData observers.
        repository.compositeDisposable.add(disposable)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending generateQrCode result; network subscriptions held by the repositories
        // are not touched here.
        compositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; the fragment and its fields such as qrString and tvVpa
        // outlive this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolves the same id as the binding's tvVpa and keeps it in a separate field used for
        // the download file name.
        tvVpa = view.findViewById(R.id.tv_vpa)
        binding!!.tvShareQr.setOnClickListener(this)
        binding!!.tvDownloadQr.setOnClickListener(this)
        binding!!.tvShowAllQr.setOnClickListener(this)
        binding!!.constraintButton.setOnClickListener(this)
        val showAllQr = binding!!.tvShowAllQr
        val encryptedCustType = PrefsHelper.prefs?.getString("custType", "")
        var custType = ""
        try {
            custType = CryptoUtils.decrypt(encryptedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        // Visible only when the decrypted customer type is exactly "MER"; an empty, different or
        // undecryptable value hides it.
        showAllQr.visibility = if (custType.isEmpty() || custType != "MER") View.GONE else View.VISIBLE
    }

    fun createQrCardBitmap(context: Context): Bitmap {
        // Inflates with requireContext() rather than the parameter; the parameter is used only for
        // display metrics below.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.share_qr_card, null)
        val tvVpaView = view.findViewById<View>(R.id.tv_vpa) as TextView
        val tvShopName = view.findViewById<View>(R.id.tv_shop_name) as TextView
        (view.findViewById<View>(R.id.iv_qr_code) as ImageView).setImageBitmap(qrBitmap)
        shopName?.let { tvShopName.text = it }
        val qr = qrString
        if (qr != null) {
            if (qr.length > 0) {
                val encryptedPrefix = PrefsHelper.prefs?.getString("qr_upi_enable", "upi://pay?")
                var upiPrefix = "upi://pay?"
                try {
                    upiPrefix = CryptoUtils.decrypt(encryptedPrefix, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                val isUpiQr = qrString?.startsWith(upiPrefix)
                if (isUpiQr!!) {
                    tvVpaView.visibility = View.VISIBLE
                    // The VPA sits between "pa=" and "&pn=" in the UPI string
                    val start = qrString!!.indexOf("pa=") + 3
                    tvVpaView.text = qrString!!.substring(start, qrString!!.indexOf("&pn="))
                } else {
                    tvVpaView.text = ""
                }
            } else {
                tvVpaView.text = ""
            }
        } else {
            tvVpaView.text = ""
        }
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        view.layoutParams = ConstraintLayout.LayoutParams(-1, -2)
        // Measured at exactly the display size, so on a 1080x2340 display the ARGB_8888 bitmap is
        // 1080x2340 at 4 bytes per pixel, about 10.1 MB.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        view.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun showDownloadNotification(uri: Uri?, bitmap: Bitmap) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.setDataAndType(uri, "image/*")
        // Tapping the notification fires a VIEW intent on the saved image's URI with an image MIME
        // type.
        val pendingIntent = PendingIntent.getActivity(requireContext(), 0, intent, 201326592)
        val style = NotificationCompat.BigTextStyle()
        style.bigText("Click to open QRcode.")
        val soundUri = RingtoneManager.getDefaultUri(2)
        var builder: NotificationCompat.Builder? = null
        // When the fragment is detached, context is null and this cast throws.
        val manager = context?.getSystemService("notification") as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            org.apache.commons.io.file.attribute.EmptyChannelHook.B()
            val channel: NotificationChannel = com.google.firebase.messaging.NotificationChannels.c()
            manager.createNotificationChannel(channel)
            // From O on, a notification channel is created before building, and the builder uses
            // that channel's id.
            builder = NotificationCompat.Builder(requireContext(), channel.id)
        } else {
            context?.let { builder = NotificationCompat.Builder(it) }
        }
        builder?.let {
            it.setContentTitle("QR code downloaded successfully!").setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_merchant).setSound(soundUri).setContentIntent(pendingIntent)
                .setStyle(style)
            // This second setStyle replaces the BigTextStyle set above, so the expanded
            // notification shows the QR bitmap instead of the text.
            it.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap)).setLargeIcon(bitmap)
            // The fixed id 0 makes each new download replace the previous download notification.
            manager.notify(0, it.build())
        }
    }

    /**
     * Runs the callable built from this fragment and qr on the I/O scheduler, then delivers its
     * result to the consumer on the main thread; onDestroy disposes it through the fragment's bag.
     */
    fun generateQrCode(qr: String) {
        val observable = io.reactivex.Observable.fromCallable(com.airbnb.lottie.QrBitmapCallable(2, this, qr))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val disposable = observable.subscribe(ConsumerDispatcher(ResultCallback(this, 29), 7))
        compositeDisposable.add(disposable)
    }
}
