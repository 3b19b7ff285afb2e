/*
 * Shows a customer's account proof card with name, account number, IFSC code and photo, and lets
 * the user request it for download or print in a chosen language. onCreateView builds nested
 * bindings by hand. onViewCreated fills them from the "customerAccountInfo" argument and wires the
 * click and spinner listeners. onClick sends the download and print buttons to downloadProof,
 * which secures storage permission by API level and then submits a ProofDownloadTask. The result
 * comes back as a ProofDownloadedEvent, which reaches onCustProofDownloaded only while the
 * fragment is registered, from onCreateView until onDestroyView.
 */
package app.auth.number

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.physicalproof.data.AuthData
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R

import app.auth.request.LanguageDownloadRequestDto
import app.binding.MultiStateBinding
import app.binding.ProfileHeaderBinding
import app.binding.SoundboxLanguageSelectBinding
import app.config.MerchantOptions
import customer.SelectionListener

import org.greenrobot.eventbus.Subscribe
import u4.ProofDownloadedEvent
import x4.ProofDownloadTask

import java.io.File

/**
 * Listens for its own button clicks; the download, print and done buttons are told apart by view
 * id in onClick.
 */
class CustomerProofFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * Holds the hand-built view tree; it is set in onCreateView and cleared in onDestroyView, so
     * the binding!! reads elsewhere need the view to exist.
     */
    @JvmField
    var binding: MultiStateBinding? = null
    /**
     * onClick sets this before calling downloadProof, and downloadProof sends its negation in the
     * request. A retry after a permission grant reuses the last value.
     */
    @JvmField
    var printRequested: Boolean = false
    /**
     * Assigned in onViewCreated, so calling downloadProof before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCustNumber: String
    /**
     * Position in languageNames; -1 means no language is chosen, and downloadProof stops on that
     * value.
     */
    @JvmField
    var selectedLanguageIndex = -1

    /**
     * FLAG_SECURE is set on the host activity's window, not on a view of this fragment, so it
     * covers the whole screen of that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // #FLAG_SECURE
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers before the view exists so that the @Subscribe handler can receive
        // ProofDownloadedEvent; onDestroyView undoes this.
        MainThreadHolder.mainThreadConsumer.register(this)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.frag_physical_proof, container, false)

        // error for a required child view that is missing from the inflated layout
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup throws with the resource name if the id is missing, so a layout mismatch
        // fails here rather than at a later cast.
        val doneButton = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_customer_proof_done)
            ?: throw missingView(rootView, R.id.btn_customer_proof_done)
        // The include is searched as a container, and the card is then found inside it, so ids are
        // resolved level by level.
        val include = ViewBindings.findChildViewById<View>(rootView, R.id.include)
            ?: throw missingView(rootView, R.id.include)

        // customer card
        val card = ViewBindings.findChildViewById<View>(include, R.id.cardCustomerProofData)
            ?: throw missingView(include, R.id.cardCustomerProofData)
        val customerImage = ViewBindings.findChildViewById<ImageView>(card, R.id.imgv_customer_proof_cust_img)
            ?: throw missingView(card, R.id.imgv_customer_proof_cust_img)
        val logo = ViewBindings.findChildViewById<ImageView>(card, R.id.imgv_customer_proof_logo)
            ?: throw missingView(card, R.id.imgv_customer_proof_logo)
        val accountNo = ViewBindings.findChildViewById<TextView>(card, R.id.tv_customer_proof_account_no)
            ?: throw missingView(card, R.id.tv_customer_proof_account_no)
        val ifsc = ViewBindings.findChildViewById<TextView>(card, R.id.tv_customer_proof_ifsc)
            ?: throw missingView(card, R.id.tv_customer_proof_ifsc)
        val name = ViewBindings.findChildViewById<TextView>(card, R.id.tv_customer_proof_name)
            ?: throw missingView(card, R.id.tv_customer_proof_name)
        // The casts assume the layout's root types; a different root class throws
        // ClassCastException.
        val cardBinding = SoundboxLanguageSelectBinding(card as ConstraintLayout, customerImage, logo, accountNo, ifsc, name, 1)

        // included header
        val downloadButton = ViewBindings.findChildViewById<ImageButton>(include, R.id.imgbtn_customer_proof_download)
            ?: throw missingView(include, R.id.imgbtn_customer_proof_download)
        val printButton = ViewBindings.findChildViewById<ImageButton>(include, R.id.imgbtn_customer_proof_print)
            ?: throw missingView(include, R.id.imgbtn_customer_proof_print)
        val languageSpinner = ViewBindings.findChildViewById<SpinnerView>(include, R.id.spinner_customer_proof_card_language)
            ?: throw missingView(include, R.id.spinner_customer_proof_card_language)
        val cardTitle = ViewBindings.findChildViewById<TextView>(include, R.id.tv_customer_proof_card_title)
            ?: throw missingView(include, R.id.tv_customer_proof_card_title)
        val viewFile = ViewBindings.findChildViewById<TextView>(include, R.id.tv_customer_proof_viewfile)
            ?: throw missingView(include, R.id.tv_customer_proof_viewfile)
        // The include is expected to be a CardView; its child bindings are read back by cast in
        // onViewCreated.
        val headerBinding = ProfileHeaderBinding(include as CardView, cardBinding, downloadButton, printButton, languageSpinner, cardTitle, viewFile)

        val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_customer_proof_title)
            ?: throw missingView(rootView, R.id.tv_customer_proof_title)
        // The root must be a ConstraintLayout; the MultiStateBinding fields are later cast back to
        // Button, TextView and ProfileHeaderBinding.
        val newBinding = MultiStateBinding(rootView as ConstraintLayout, doneButton, title, headerBinding, 10)
        binding = newBinding
        return newBinding.getRoot()
    }

    /**
     * Permission checks depend on API level: on API 30 to 32 it needs READ_EXTERNAL_STORAGE, below
     * 30 it needs WRITE_EXTERNAL_STORAGE, and from 33 on there is no check. A missing permission
     * triggers a request with code 105 and returns; onRequestPermissionsResult calls this method
     * again when the permission is granted.
     */
    fun downloadProof() {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.R && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.explain_storage_permission), 105)
                return
            }
        } else if (sdkVersion < Build.VERSION_CODES.R) {
            if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.explain_storage_permission), 105)
                return
            }
        }
        // Shows the error on the spinner instead of sending a request without a language.
        if (selectedLanguageIndex == -1) {
            val headerBinding = binding!!.labelView as ProfileHeaderBinding
            (headerBinding.tvHeader as SpinnerView).setError("Select Language to proceed")
            return
        }
        // Maps the index to a name and then to a code; for example, index 1 gives "Hindi" and then
        // "HI".
        val selectedLanguage = languageNames[selectedLanguageIndex]
        val languageCode = languageCodes[selectedLanguage].toString()
        // The customer number fills two positions of the request. The flag is true for a download
        // and false for a print.
        val dto = LanguageDownloadRequestDto(languageCode, mCustNumber, !printRequested, mCustNumber)
        dto.setChannel("RAPP")
        dto.setCustType("SBA")
        dto.setFeSessionId(AppUtil.generateDeviceId())
        dto.setVer(MerchantOptions.versionName)

        // The progress dialog stays up until onCustProofDownloaded dismisses it.
        DialogUtil.showProgress(getContext())
        // The single executor runs download tasks one at a time off the main thread.
        ThreadPools.singleExecutor.submit(ProofDownloadTask(dto))
    }

    /**
     * Neither analytics name is given for this screen.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    /**
     * Runs for each ProofDownloadedEvent while registered. It requires a non-null response and
     * shows the response message, or a generic fallback when the message is null, on success and
     * failure alike.
     */
    @Subscribe
    fun onCustProofDownloaded(event: ProofDownloadedEvent) {
        DialogUtil.dismissProgress()
        val response: MetaResponse = event.response!!
        if (response.isSuccessful) {
            val msg: String = response.getMessageText() ?: getString(R.string.something_went_wrong)
            AppUtil.showErrorToast(msg)
        } else {
            val msg: String = response.getMessageText() ?: getString(R.string.something_went_wrong)
            AppUtil.showErrorToast(msg)
        }
    }

    /**
     * The cache folder is removed with its contents only when it is a directory.
     */
    override fun onDestroyView() {
        // The cache folder sits under the app's external cache directory and is deleted on every
        // view teardown.
        super.onDestroyView()
        val mimeType = AppUtil.PDF_MIME_TYPE
        val external = File(ApblApplication.appContext.getExternalCacheDir(), "MitraDocs")
        if (external.isDirectory()) {
            external.deleteRecursively()
        }

        // Unregisters before releasing the binding, so that no later event is delivered to this
        // fragment.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        binding = null
    }

    /**
     * The view-file text also has this listener, but its id matches none of the branches, so
     * clicking it does nothing here.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.imgbtn_customer_proof_download) {
            printRequested = false
            downloadProof()
        } else if (v?.id == R.id.imgbtn_customer_proof_print) {
            printRequested = true
            downloadProof()
        } else if(v?.id == R.id.btn_customer_proof_done) {
            activity?.finish()
        }
    }

    /**
     * Only request code 105, the storage request from downloadProof, is handled. An empty
     * grantResults counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode) {
            105 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    downloadProof()
                } else {
                    // After a denial, the permission is marked as denied through AppUtils2 and
                    // requested again with the same code. Any API level outside 30 to 32 falls
                    // into the WRITE_EXTERNAL_STORAGE branch.
                    val sdkVersion = Build.VERSION.SDK_INT
                    if (sdkVersion >= Build.VERSION_CODES.R && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
                        AppUtils2.setPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                        PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.explain_storage_permission), 105)
                    } else {
                        AppUtils2.setPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
                        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.explain_storage_permission), 105)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleFont = AppUtil.getTondoBoldFont(context)
        val regular = AppUtil.getRegularFont(context)
        val bundle = arguments
        // Without account info the activity is finished and a toast is shown. The rest of this
        // method still runs, with null name, number, IFSC code and photo.
        val customerAccountInfo = bundle?.getParcelable<AuthData>("customerAccountInfo")
        if (customerAccountInfo == null) {
            activity?.finish()
            AppUtil.showErrorToast(getString(R.string.something_went_wrong))
        }
        // An account number from the parcel overrides the "customerNumber" argument; if both are
        // missing, the value is an empty string.
        mCustNumber = bundle?.getString("customerNumber", "") ?: ""
        mCustNumber = customerAccountInfo?.accountNumber ?: mCustNumber

        // fill details
        val headerBinding = binding!!.labelView as ProfileHeaderBinding
        val langBinding = headerBinding.rootLayout as SoundboxLanguageSelectBinding
        val decoreBinding = binding!!.bodyView as Button // done button

        decoreBinding.typeface = titleFont
        (headerBinding.ivHelpArrow as TextView).typeface = titleFont


        (headerBinding.tvHeader2 as TextView).apply {
            typeface = regular
            // The span runs from 0 to the full length, so the whole "view file" label is
            // underlined.
            this.text = SpannableString(getString(R.string.apb_view_file)).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }

        (binding!!.footerView as TextView).apply {
            typeface = titleFont
            text = getText(R.string.apb_proof_frag_title)
        }

        // customer container
        (langBinding.tvPreferredLanguage as TextView).apply {
            typeface = titleFont
            text = getString(R.string.apb_cust_name, customerAccountInfo?.name)
        }
        (langBinding.tvEnterYourLabel as TextView).apply {
            typeface = regular
            text = getString(R.string.apb_cust_acc_no, customerAccountInfo?.accountNumber)
        }
        (langBinding.tvLabel as TextView).apply {
            typeface = regular
            text = getString(R.string.apb_cust_ifsc, customerAccountInfo?.ifscCode)
        }
        // Base64 flag 0 is the DEFAULT mode. Base64.decode throws IllegalArgumentException on
        // malformed input, while decodeByteArray returns null for bytes that are not an image. The
        // image view is hidden when the bitmap is null and when there is no photo.
        val imageBytes = customerAccountInfo?.photo
        if(imageBytes != null) {
            val decodedBytes = Base64.decode(imageBytes, 0)
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            if (bitmap != null) {
                (langBinding.btnSubmit as ImageView).setImageBitmap(bitmap)
            } else {
                (langBinding.btnSubmit as ImageView).visibility = View.GONE
            }
        } else {
            (langBinding.btnSubmit as ImageView).visibility = View.GONE
        }


        (headerBinding.ivGreySb as ImageButton).setOnClickListener(this)
        (headerBinding.mainLayout as ImageButton).setOnClickListener(this)
        // The done button, the two image buttons and the view-file text all report their clicks to
        // onClick.
        decoreBinding.setOnClickListener(this)
        (headerBinding.tvHeader2 as TextView).setOnClickListener(this) // view file

        // The adapter lists languageNames in order, so spinner positions match the indices that
        // downloadProof reads.
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, languageNames)
        (headerBinding.tvHeader as SpinnerView).adapter = adapter
        (headerBinding.tvHeader as SpinnerView).onItemSelectedListener = SelectionListener(this, 3)
    }

    /**
     * mapOf keeps insertion order, so languageNames is ["English", "Hindi"], and index 0 maps to
     * "EN" and index 1 maps to "HI".
     */
    companion object {
        @JvmField
        val languageCodes: Map<String, String> = mapOf("English" to "EN", "Hindi" to "HI")

        @JvmField
        val languageNames: List<String> = languageCodes.keys.toList()
    }

}
