/*
 * Hosts the document-upload screen. It builds a DocViewModel, starts loading documents behind a
 * progress dialog, and shows two pager tabs, pending and uploaded, whose child pages reach the
 * same view model through this fragment. The fragment passes itself to each page as both
 * parentListener and presenter, so it is the shared host for both. The fromForceUpload argument
 * shows a skip button, makes a storage-permission denial re-prompt instead of closing the
 * activity, and is what isEnabled reports. Storage permission is checked once the view exists and
 * requested under code 105, with the answer handled in onRequestPermissionsResult.
 */
package app.collect

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout
import app.ui2.TabPagerAdapter
import app.handlers.LiveDataDispatcher
import app.ui3.MessageObserver
import flags.Toggle
import app.data.DocRepository as RequestConfig
import holder.IntHolder

class DocUploadFragment : BaseEventFragment(), UploadHost, UploadFlowHost, UploadPageHost, Toggle {
    @SuppressLint("InlinedApi")
    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // FLAG_SECURE applies to the whole host window, so screenshots and non-secure displays
        // show nothing while this screen is up; each child page sets the flag again.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        fromForceUpload = arguments!!.getBoolean("fromForceUpload")
        skipCount = arguments!!.getInt("skipCount")
        if (arguments != null) {
            fromForceUpload = arguments!!.getBoolean("fromForceUpload")
            skipCount = arguments!!.getInt("skipCount")
        }

        // The view model is created here, before onCreateView, because both child pages
        // dereference host.viewModel with !! when they build their views.
        viewModel = DocViewModel(RequestConfig(IntHolder(26), 7))
        DialogUtil.showProgress(context)
        viewModel!!.loadDocuments()
        initiateLocation(true)

        //analytics
        trackDeepLinkEvent(
            "UPDOC",
            FirebaseEventType.DEEPLINK_DOCUMENT_UPLOAD.toString()
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_docs_upload, null)
        val tondoFont = AppUtil.getTondoBoldFont(context)
        titleView = rootView.findViewById(R.id.tv_doc_upload_title)
        titleView.setTypeface(tondoFont)
        titleView.setText(R.string.doc_upload_title)

        tabLayout = rootView.findViewById<View>(R.id.tablayout_docs_upload) as TabLayout
        viewPager = rootView.findViewById<View>(R.id.viewpager_doc_upload) as ViewPager
        doneSkipButton = rootView.findViewById(R.id.doc_done_skip_button)
        errorView = rootView.findViewById(R.id.upload_error_view)
        errorMessageView = rootView.findViewById(R.id.tv_error_message)
        contentGroup = rootView.findViewById(R.id.group_doc_upload)
        rootView.findViewById<View>(R.id.btn_retry)
            .setOnClickListener(ActionClickListener(this, 0))
        // Only the forced-upload flow shows the button, labelled Skip and routed to
        // ActionClickListener action 1; retry always uses action 0.
        if (fromForceUpload) {
            doneSkipButton.visibility = View.VISIBLE
            doneSkipButton.text = getString(R.string.btn_skip)
            doneSkipButton.setOnClickListener(ActionClickListener(this, 1))
        } else {
            doneSkipButton.visibility = View.GONE
        }

        pagerAdapter = TabPagerAdapter(childFragmentManager)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_pending_docs))

        val pendingFragment = DocsPendingFragment()
        // parentListener is cast back to DocUploadFragment by the page to reach viewModel, and
        // presenter is the UploadFlowHost that the base page keeps.
        pendingFragment.parentListener = this
        pendingFragment.presenter = this
        pagerAdapter.addPage(pendingFragment, getString(R.string.text_pending_docs))

        tabLayout.addTab(tabLayout.newTab().setText(R.string.text_uploaded_docs))
        val uploadedFragment = DocsUploadedFragment()
        uploadedFragment.parentListener = this
        uploadedFragment.presenter = this
        pagerAdapter.addPage(uploadedFragment, getString(R.string.text_uploaded_docs))

        viewPager.setAdapter(pagerAdapter)
        // Links the tab strip and the pager, so tapping a tab switches pages and swiping moves the
        // selected tab.
        tabLayout.setupWithViewPager(viewPager)
        val model = viewModel
        if (model != null) {
            // Both observers use viewLifecycleOwner, so they are removed when the view is
            // destroyed and added fresh on the next onCreateView.
            model.pending.observe(viewLifecycleOwner, LiveDataDispatcher(this, 3))
            viewModel!!.loading.observe(viewLifecycleOwner, MessageObserver(1))
        }
        return rootView
    }

    /**
     * disposeLocation runs before super.onDestroy and is the counterpart of initiateLocation(true)
     * in onCreate.
     */
    override fun onDestroy() {
        disposeLocation()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only code 105 is handled, the storage request made by requestPermission and by the
        // re-requests below; other codes are ignored.
        when (requestCode) {
            105 -> {
                if (grantResults.size > 0) {
                    // API 30 to 32 asked for READ_EXTERNAL_STORAGE, so a denial there re-asks for
                    // it in forced mode and otherwise closes the host activity. For example, on
                    // API 31 with fromForceUpload false, a denial finishes the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            if (fromForceUpload) {
                                PermissionUtils.requestPermission(
                                    this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    getString(R.string.explain_storage_permission),
                                    105
                                )
                            } else {
                                requireActivity().finish()
                            }
                        }
                    } else {
                        // Below API 30, and on API 33 and above, a denial leads to a
                        // WRITE_EXTERNAL_STORAGE request in forced mode, or closes the activity
                        // otherwise.
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                            if (fromForceUpload) {
                                PermissionUtils.requestPermission(
                                    this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.explain_storage_permission),
                                    105
                                )
                            } else {
                                requireActivity().finish()
                            }

                        }
                    }
                } else {
                    // An empty grantResults means the request was interrupted rather than
                    // answered, so the permission is checked again and requested once more if
                    // still missing.
                    if (!hasStoragePermission()) {
                        requestPermission()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, after onCreateView has built both pages;
        // requestPermission checks once more before asking.
        if (!hasStoragePermission()) {
            requestPermission()
        }

    }

    fun hasStoragePermission(): Boolean {
        // From API 33 the result is treated as granted without asking the system, so onViewCreated
        // never requests storage there. API 30 to 32 check READ_EXTERNAL_STORAGE, and older levels
        // check WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val ans = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) PackageManager.PERMISSION_GRANTED else  ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ))
            return (ans == PackageManager.PERMISSION_GRANTED)
        }
        return (ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Toggle reports on exactly when the screen was opened as a forced upload.
     */
    override fun isEnabled(): Boolean {
        return fromForceUpload
    }

    /**
     * INVISIBLE keeps the content group's layout space while the error panel is shown, and the
     * message text is cleared when the error state is left.
     */
    fun showErrorState(errorMsg: String?, hasError: Boolean) {
        if (hasError) {
            contentGroup.visibility = View.INVISIBLE
            errorView.visibility = View.VISIBLE
            errorMessageView.text = errorMsg
        } else {
            contentGroup.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            errorMessageView.text = ""
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE on API 30 and above, and WRITE_EXTERNAL_STORAGE below, only
     * when PermissionUtils reports it missing.
     */
    fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This uses PermissionUtils.hasPermission instead of hasStoragePermission, so on API
            // 33 and above it still asks for READ_EXTERNAL_STORAGE if that is not granted.
            if (!PermissionUtils.hasPermission(

                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                PermissionUtils.requestPermission(
                    this,

                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.explain_storage_permission),
                    105
                )
            }
        } else {
            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.explain_storage_permission),
                    105
                )
            }
        }
    }

    private lateinit var rootView: View
    private lateinit var errorView: View
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var contentGroup: View
    private lateinit var titleView: TextView
    private lateinit var errorMessageView: TextView
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * A JVM field so child pages can read it through their host; it is null until onCreate runs.
     */
    @JvmField var viewModel: DocViewModel? = null
    lateinit var doneSkipButton: Button
    /**
     * Taken from the skipCount argument, and 0 when that key is absent.
     */
    @JvmField var skipCount = 0
    /**
     * Taken from the fromForceUpload argument in onCreate, and false when that key is absent.
     */
    private var fromForceUpload = false

    companion object {
        const val DEFAULT_INT = 0
    }
}
