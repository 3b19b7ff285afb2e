/*
 * Shows an outlet summary screen. The fragment binds its layout views by hand, fills the shop
 * name, address and mobile number from stored preferences, then sends a request on a background
 * executor. A progress bar stays visible until a reply arrives. Replies come in as EventBus
 * events: a String is shown as an error in a snackbar, and a JSONObject is parsed into OutletData
 * lists. Those lists are pushed into the view model's outletList LiveData, which the view
 * observes. The window is marked secure on creation, and mainThreadConsumer receives this fragment
 * when the view is built and again when it is destroyed.
 */
package app.outlet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.feature.evdalin.dto.OutletData
import com.pridelor.merchant.R
import com.google.android.material.snackbar.Snackbar

import app.binding.ButtonBinding
import app.handlers.LiveDataDispatcher
import outlet.network.FetchEvdaLinRequest
import evdalin.EvdaLinBody as EvdaLinRequest
import outletviewmodel.EvdaLinViewModel
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

class EvdaLinFragment : BaseEventFragment() {

    companion object {
        const val DEFAULT_VALUE8 = 0
    }

    override fun getEventScreenName() = FirebaseScreenName.BUSINESS_OUTLET_SUMMARY
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Set in onCreateView. The !! uses in onViewCreated and showProgress assume the view has
     * already been created.
     */
    var binding: ButtonBinding? = null
    /**
     * Assigned in onViewCreated. onResponse reads it, so a response handled before that point
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var mEvdaLinViewModel: EvdaLinViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host activity's window keeps its content out of screenshots and off
        // non-secure displays.
        requireActivity().window.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the view is returned from here and the fragment manager
        // attaches it.
        val view = layoutInflater.inflate(R.layout.fragment_outlet_summary, container, false)
        // Tracks the first required view that could not be found
        var missingId = R.id.cvShopDetails
        // Each lookup sets missingId before it searches, so a failure names that exact view. For
        // example, if imgMobile is absent, missingId is R.id.imgMobile and the exception names
        // that resource.
        val cvShopDetails = ViewBindings.findChildViewById<CardView>(view, R.id.cvShopDetails)
        if (cvShopDetails != null) {
            missingId = R.id.imgLocation
            val imgLocation = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgLocation)
            if (imgLocation != null) {
                missingId = R.id.imgMobile
                val imgMobile = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgMobile)
                if (imgMobile != null) {
                    missingId = R.id.lblHeader
                    val lblHeader = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblHeader)
                    if (lblHeader != null) {
                        missingId = R.id.lblMobile
                        val lblMobile = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblMobile)
                        if (lblMobile != null) {
                            missingId = R.id.outletViewPager
                            val outletViewPager =
                                ViewBindings.findChildViewById<ViewPager2>(view, R.id.outletViewPager)
                            if (outletViewPager != null) {
                                missingId = R.id.progressBar
                                val progressBar =
                                    ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                                if (progressBar != null) {
                                    missingId = R.id.txtMobileNumber
                                    val txtMobileNumber =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtMobileNumber)
                                    if (txtMobileNumber != null) {
                                        missingId = R.id.txtShopAddress
                                        val txtShopAddress =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtShopAddress)
                                        if (txtShopAddress != null) {
                                            missingId = R.id.txtShopName
                                            val txtShopName =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtShopName)
                                            if (txtShopName != null) {
                                                // The cast requires the inflated root to be a
                                                // ConstraintLayout; any other root throws
                                                // ClassCastException.
                                                binding = ButtonBinding(
                                                    view as ConstraintLayout,
                                                    cvShopDetails,
                                                    imgLocation,
                                                    imgMobile,
                                                    lblHeader,
                                                    lblMobile,
                                                    outletViewPager,
                                                    progressBar,
                                                    txtMobileNumber,
                                                    txtShopAddress,
                                                    txtShopName,
                                                    2
                                                )
                                                // Paired with the f call in onDestroyView, which
                                                // passes the same fragment once its view is gone.
                                                MainThreadHolder.mainThreadConsumer.d(this)
                                                return binding!!.root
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
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * EventBus subscriber for String events. The progress bar is hidden even when the message is
     * empty, and in that case no snackbar is shown.
     */
    @Subscribe
    fun onError(error: String) {
        showProgress(false)
        // requireView throws IllegalStateException if this runs while the fragment has no view.
        if (error.isNotEmpty()) Snackbar.make(requireView(), error, Snackbar.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onResponse(response: JSONObject) {
        val viewModel = mEvdaLinViewModel
        // A missing data key counts as an empty object and so yields no outlets. A data value that
        // is not an object makes getJSONObject throw JSONException.
        val dataObject =
            if (response.has("data")) response.getJSONObject("data") else JSONObject()
        val outletDetailList = dataObject.optJSONArray("evdaLinOutletDetailDataList")
            ?: JSONArray()
        // Each outlet builds its own list and sets it on outletList, so every outlet replaces the
        // previous value. After the loop, the last outlet's categories remain; with no outlets,
        // outletList is not touched.
        for (index in 0 until outletDetailList.length()) {
            val outletObject = outletDetailList.getJSONObject(index)
            val categoryList =
                if (outletObject.has("evdaLinCategoryList")) outletObject.getJSONArray("evdaLinCategoryList")
                else JSONArray()
            val outLetList: ArrayList<OutletData> = arrayListOf()
            if (categoryList != null) {
                for (j in 0 until categoryList.length()) {
                    val categoryObject = categoryList.getJSONObject(j)
                    val baseKpiCategoryName: String = categoryObject.optString("baseKpiCategoryName")
                    val baseCategoryLastUpdatedTime: String =
                        categoryObject.optString("baseCategoryLastUpdatedTime")
                    val baseCategoryValueType: String =
                        categoryObject.optString("baseCategoryValueType")
                    // The KPI list is handed to OutletData as JSON text, "[]" when absent. For
                    // example, {"evdaLinKpiDataList":[{"a":1}]} yields the string [{"a":1}].
                    // Missing names and types become "" through optString.
                    val array = categoryObject.optJSONArray("evdaLinKpiDataList")
                        ?: JSONArray()
                    val outletData = OutletData(
                        array.toString(),
                        baseKpiCategoryName,
                        baseCategoryLastUpdatedTime,
                        baseCategoryValueType
                    )
                    outLetList.add(outletData)
                }
            }
            val mutableLiveData = viewModel.outletList
            // setValue must be called on the main thread, so this depends on the event being
            // delivered there.
            mutableLiveData.setValue(outLetList)
        }
        // The token from meta is saved whenever it is non-empty, whether or not data was present.
        if (response.has("meta")) {
            val meta: JSONObject = response.getJSONObject("meta")
            if (meta.has("token")) {
                val token = meta.getString("token")
                if (token.isNotEmpty()) {
                    AppUtils2.saveToken(
                        meta.getString("token")
                    )
                }
            }

        }
        // The meta description is passed to mainThreadConsumer.c only when a reply has meta and no
        // data; a reply with data never passes it.
        if (!response.has("data") && response.has("meta")) {
            val metaObject: JSONObject = response.getJSONObject("meta")
            if (metaObject.has("description")) {
                MainThreadHolder.mainThreadConsumer.c(metaObject.getString("description"))
            }
        }
        // Runs after every parse path that completes. If a JSONException escapes above, the
        // progress bar stays visible.
        showProgress(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        mEvdaLinViewModel = ViewModelProvider(this).get(EvdaLinViewModel::class.java)
        binding!!.let {
            // Each preference defaults to an empty string when unset, which leaves the field
            // blank.
            it.txtShopName.text = AppUtils2.getPreference("bcShopName", "")
            it.txtShopAddress.text = AppUtils2.getPreference("address", "")
            it.txtMobileNumber.text = AppUtils2.getPreference("mobileNo", "")

            // Shown before the request is submitted, and hidden again by onError or onResponse.
            showProgress(true)
            it.outletViewPager.apply {
                // Turning clipping off and adding right padding lets the next page's edge show
                // beside the current page. offscreenPageLimit 2 keeps two pages on each side laid
                // out, and MarginPageTransformer adds dp5 of space between pages.
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 2
                setPadding(
                    0,
                    0,
                    resources.getDimension(R.dimen.dp15).toInt(),
                    0
                )
                setPageTransformer(
                    MarginPageTransformer(
                        resources.getDimension(R.dimen.dp5).toInt()
                    )
                )
            }
            // Observed with viewLifecycleOwner, so updates stop reaching the observer once the
            // view is destroyed.
            mEvdaLinViewModel.outletList.observe(
                viewLifecycleOwner,
                LiveDataDispatcher(this, 13)
            )
            // The mobile number comes from the same preference shown in the header. applyDefaults
            // runs after the user types are set, and each request then gets a fresh id from
            // generateRandomId.
            val request = EvdaLinRequest()
            request.setMobileNumber(
                AppUtils2.getPreference(
                    "mobileNo",
                    ""
                )
            )
            request.setUserTypes(arrayOf("RET"))
            request.applyDefaults()
            request.setRequestId(AppUtil.generateRandomId())
            // The request runs on a background executor, so onViewCreated returns while it is
            // still in flight.
            ThreadPools.executor.submit(FetchEvdaLinRequest(request))
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no layout space.
     */
    fun showProgress(show: Boolean) {
        if (show)
            binding!!.progressBar.visibility = View.VISIBLE
        else
            binding!!.progressBar.visibility = View.GONE
    }
}
