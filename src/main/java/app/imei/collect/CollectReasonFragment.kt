/*
 * Shows the reasons in the shared CollectData holder as a selectable list and submits the chosen
 * reason, along with the device IMEI and collect id, as a JSON request. onCreateView binds every
 * view by hand, turns the holder's reason map into ReasonModel rows shared by reasonList and the
 * adapter, and observes the view model's success and error LiveData. click changes the shared
 * rows' selection flags and shows or hides the free-text field. onClick reads those flags, checks
 * the data and fires the request. The binding is null before onCreateView and after onDestroyView,
 * so every binding!! access here must fall between those two calls.
 */
package app.imei.collect

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import analytics.AppHelpers
import app.analytics2.ScreenTracker
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.bridge3.AppUtil
import app.binding.ViewVariantBinding
import app.binding2.HeaderBinding
import app.callback.Function1Callback
import app.consent.ConsumerAdapter
import app.debitcard.ui.FieldTextWatcher
import app.home2.DispatchLambda
import app.log.DialogUtils2
import app.profile.merchant.CallbackAdapter

import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxSubmitCollectDetailsResponseDto
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.Event
import com.ralbevex.onboarding.utils.OkDialogClickListener

import collectdata.CollectData
import collect.reasons.ReasonAdapter
import app.merchant.http.MerchantEditConfig
import app.merchant.http.ResponseDataRefA
import app.holder.ResultCallbackLambda
import collect.CollectDetailsViewModel
import session.SessionManager

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class CollectReasonFragment: Fragment(), OkDialogClickListener, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! accesses in this class are
     * valid only while the view exists.
     */
    var binding: ViewVariantBinding? = null
    /**
     * Assigned in onCreateView only when an activity is attached; the adapter access later in that
     * method throws if it was never assigned.
     */
    lateinit var adapter: ReasonAdapter
    private var viewModel: CollectDetailsViewModel? = null
    /**
     * Created in onViewCreated, so onResume and onPause skip it while it is still null.
     */
    private var textWatcher: FieldTextWatcher? = null
    /**
     * Holds the same ReasonModel objects given to the adapter, so selection flags set in click are
     * the ones onClick reads.
     */
    lateinit var reasonList:  ArrayList<ReasonModel>

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view; dropping the binding here means later binding!! calls
        // fail instead of touching a detached view.
        binding = null
    }

    override fun okClicked() {

    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the watcher is detached while the screen is paused.
        textWatcher?.let {
            (binding!!.footerView as SecureInputView).removeTextChangedListener(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // By the first resume, onViewCreated has created the watcher, so it is attached here.
        textWatcher?.let {
            (binding!!.footerView as SecureInputView).addTextChangedListener(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sb_collect_return_reason, container, false)
        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val nextButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnNext)
            ?: missingView(R.id.btnNext)
        val labelNameLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clLblNameNtl)
            ?: missingView(R.id.clLblNameNtl)
        val othersLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clOthers)
            ?: missingView(R.id.clOthers)
        val parentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clParent)
            ?: missingView(R.id.clParent)
        val valueSevenLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clValueSeven)
            ?: missingView(R.id.clValueSeven)
        val commonView = ViewBindings.findChildViewById<View>(view, R.id.common)
            ?: missingView(R.id.common)
        val header = HeaderBinding.bind(commonView)
        val summaryCard = ViewBindings.findChildViewById<CardView>(view, R.id.cvSummary)
            ?: missingView(R.id.cvSummary)
        val othersInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.etOthers)
            ?: missingView(R.id.etOthers)
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.lbl)
            ?: missingView(R.id.lbl)
        val reasonRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvReason)
            ?: missingView(R.id.rvReason)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrltop)
            ?: missingView(R.id.scrltop)
        val othersInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilOthers)
            ?: missingView(R.id.tilOthers)
        val countText = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
            ?: missingView(R.id.tvCount)
        val header2Text = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeader2)
            ?: missingView(R.id.tvHeader2)
        val imeiText = ViewBindings.findChildViewById<TextView>(view, R.id.tvValueDeviceImeiNumber)
            ?: missingView(R.id.tvValueDeviceImeiNumber)
        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        binding = ViewVariantBinding(
            view as ConstraintLayout, nextButton, labelNameLayout, othersLayout, parentLayout,
            valueSevenLayout, header, summaryCard, othersInput, label, reasonRecycler, scrollView,
            othersInputLayout, countText, header2Text, imeiText
        )
        // Each entry of the holder's collectionReasons map becomes one ReasonModel(key, value), in
        // the map's iteration order; an empty map gives an empty list.
        val reasonModels = ArrayList<ReasonModel>()
        val objectHashMap = CollectData.holder.getInstance().collectionReasons
        for ((key, value) in objectHashMap) {
            reasonModels.add(ReasonModel(key, value))
        }
        reasonList = reasonModels
        this.activity?.let { activity ->
            val childClass = activity.getLocalClassName() // get activity name dynamically
            ScreenTracker.trackScreen(activity, "View_Frg_S_Box_Enter_Reason_Screen", childClass)
            // The adapter is built only when an activity is attached, because it takes that
            // activity.
            adapter = ReasonAdapter(activity, DispatchLambda(this, 7))
        }

        // The view model is scoped to this fragment, so it survives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(this).get(CollectDetailsViewModel::class.java)
        viewModel?.let { viewModel ->
            viewModel.successLiveData.let {
                // Observers are tied to viewLifecycleOwner, so they stop when the view is
                // destroyed and are registered again on the next onCreateView.
                it.observe(viewLifecycleOwner, Observer { this.consumeViewEvent(it) })
            }
            viewModel.errorLiveData.let {
                it.observe(viewLifecycleOwner, Observer { this.consumeErrorEvent(it) })
            }
        }
        binding!!.run {
            (btnNext as AppCompatButton).setOnClickListener(this@CollectReasonFragment)
            (rvReason as RecyclerView).layoutManager = LinearLayoutManager(activity)
            // Emptying first ensures the adapter's own list ends up holding exactly the rows of
            // reasonModels, with no duplicates.
            if (adapter.reasonList.size > 0) {
                adapter.reasonList.clear()
            }
            adapter.reasonList.addAll(reasonModels)
            (rvReason as RecyclerView).adapter = adapter
            // The same list instance is also submitted, so the adapter and reasonList share the
            // same row objects.
            adapter.submitList(reasonModels)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            (tagObject as HeaderBinding).headerText.text = getString(R.string.return_reason)
            (tagObject as HeaderBinding).headerSubText.text = getString(R.string.ask_reason)
            // Created here rather than in onCreateView, so the binding it receives already exists;
            // it is first attached in onResume.
            textWatcher = FieldTextWatcher(
                8, this,
                this@CollectReasonFragment
            )
            // With no IMEI in the holder, the text view keeps its layout default.
            val deviceImeiNumber = CollectData.holder.getInstance().currentDeviceImei
            if (deviceImeiNumber != null) {
                (hintText as TextView).text = deviceImeiNumber
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNext -> {
                val eventName = "Click_S_box_FrgCollectReason_Next_Btn"
                val eventBundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
                // Spaces become underscores; this name has none, so it passes through unchanged,
                // while "a b" would become "a_b".
                val firebaseEventName = Regex(" ").replace(eventName, "_")
                eventBundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, firebaseEventName, eventBundle)
                // The trimmed text is used only as the value of a selected key containing
                // "Others".
                val reason = (binding!!.footerView as SecureInputView).text.toString().trim()
                var isValid = true
                val reasonHashMap = LinkedHashMap<String, String>()
                // A LinkedHashMap keeps list order. Through click only one row is selected at a
                // time, so this path yields at most one entry.
                reasonList.forEachIndexed { index, model ->
                    if (reasonList[index].isSelected) {
                        var value = model.value
                        // This is a substring test, so any key containing "Others" takes the typed
                        // text. The length check below runs for any such key.
                        if (reasonList[index].key?.contains("Others") == true) {
                            value = reason
                        }
                        // A row whose key or value is null is left out of the map.
                        value?.let { model.key?.let { it1 -> reasonHashMap[it1] = it } }
                    }
                }
                val deviceImeiNumber = CollectData.holder.getInstance().currentDeviceImei
                val collectId = CollectData.holder.getInstance().collectId
                // Checks run in order and only the first failure shows a toast: with no reason
                // selected and an empty collectId, only the "unable to process" message appears.
                if (deviceImeiNumber.isNullOrEmpty() || collectId.isNullOrEmpty()) {
                    var details = getString(R.string.we_are_unable_to_process_your_request)
                    Toast.makeText(activity, details, Toast.LENGTH_SHORT).show()
                    isValid = false
                } else if (reasonHashMap.isEmpty()) {
                    isValid = false
                    var details = getString(R.string.please_select_any_reason_s)
                    Toast.makeText(activity, details, Toast.LENGTH_SHORT).show()
                } else if (reasonHashMap.keys.any { it.contains("Others") }) {
                    val textInputLayout =
                        binding!!.detailView as TextInputLayout
                    // A false result from this check on the Others field stops submission and adds
                    // a toast.
                    if (!AppUtils.isValidInputTextFieldValueInLength(
                            textInputLayout,
                            "Enter valid reason",
                            "Please enter valid reason", 250
                        )) {
                        isValid = false
                        Toast.makeText(activity, "Enter valid reason", Toast.LENGTH_SHORT).show()
                    }
                }
                if (isValid) {
                    activity?.let {
                        DialogUtils2.showProgressDialog(it)
                    }
                    // Build and send the collection-reasons request
                    viewModel?.let { viewModel ->
                        val callback = CallbackAdapter(viewModel, 28)
                        // Both values were checked as non-empty above before reaching this branch.
                        val varargs = arrayOf(deviceImeiNumber, collectId)
                        val repository = viewModel.repository
                        // The service is built against the repository's editMerchantUrl.
                        val request = NetworkRequest.Builder.RequestHelper()
                            .baseUrl(repository.editMerchantUrl)
                            .build()
                        ApiServiceFactory.instance
                        val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
                        // The reason map goes through Gson and then JSONObject, so selecting key
                        // "Others x" with text "broken" nests as {"Others x":"broken"} under
                        // collectionReasons; a failing put is logged.
                        val requestJson: Any = try {
                            AppUtil.getBaseJson()
                                .put("deviceId", SessionManager.getDeviceId())
                                .put("msisdn", SessionManager.getMsisdn())
                                .put("verToken", CollectData.holder.getInstance().verificationToken)
                                .put("authToken", CollectData.holder.getInstance().authToken)
                                .put("deviceImei", varargs[0])
                                .put("collectId", varargs[1])
                                .put("collectionReasons", JSONObject(Gson().toJson(reasonHashMap)))
                        } catch (e: Exception) {
                            DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
                            Unit
                        }
                        // The body is sent with an application/json media type, then passed
                        // through RxUtils.compose and mapped before reaching the two consumers.
                        val disposable = api.submitCollectionDetails(
                            "application/json",
                            requestJson.toString().toRequestBody("application/json".toMediaTypeOrNull())
                        )
                            .compose(RxUtils.compose())
                            .map(Function1Callback(ResponseDataRefA.INSTANCE as (Any?) -> Any?, 11))
                            .subscribe(
                                ConsumerAdapter(ResultCallbackLambda(callback, 9), 15),
                                ConsumerAdapter(ResultCallbackLambda(callback, 10), 16)
                            )
                        // The subscription is kept in the repository's lock collection, not by the
                        // fragment.
                        repository.lock.add(disposable)
                    }
                }
            }

        }
    }

    /** A submitted collection opens the result screen; a null result does nothing. */
    private fun consumeViewEvent(data: SoundBoxSubmitCollectDetailsResponseDto?) {
        if (data != null) {
            SubmitResultCallback(this, 0).invoke(data)
        }
    }

    /**
     * Unlike the success path, errors are forwarded even when null.
     */
    private fun consumeErrorEvent(error: ErrorDto?) {
        SubmitResultCallback(this, 1).invoke(error)
    }

    /**
     * Stores the response as a Gson JSON string under "CollectResponse"; a String is Serializable,
     * so putSerializable accepts it.
     */
    private fun setInternalData(data: SoundBoxSubmitCollectDetailsResponseDto, bundle: Bundle) {
        data.let { collectResponse ->
            val json = Gson().toJson(collectResponse)
            bundle.putSerializable("CollectResponse", json)

        }
    }

    /**
     * Selects only the row at position, clearing every other flag; position must be within
     * reasonList or the indexing below throws.
     */
    private fun click(
        position: Int,
        code: String?
    ) {
        reasonList.forEachIndexed { index, model ->
            model.isSelected = index == position
        }
        binding?.apply {
            // Uses the same substring test as onClick, so any key containing "Others" opens the
            // text field.
            if (reasonList[position].key?.contains("Others") == true) {
                (tvHeader2 as TextView).visibility = View.VISIBLE
                val textInputLayout =
                    detailView as TextInputLayout
                // Removing before adding keeps the watcher from being attached twice when onResume
                // has already added it.
                AppUtils.setInputLayoutDisplay(true, textInputLayout)
                (footerView as SecureInputView).removeTextChangedListener(textWatcher)
                (footerView as SecureInputView).addTextChangedListener(textWatcher)
            } else {
                (tvHeader2 as TextView).visibility = View.GONE
                val textInputLayout =
                    detailView as TextInputLayout
                // The text is cleared while the watcher is still attached, so it sees the emptied
                // field before it is removed.
                AppUtils.setInputLayoutDisplay(false, textInputLayout)
                (footerView as SecureInputView).text = null
                (footerView as SecureInputView).removeTextChangedListener(textWatcher)
            }
        }
        // Flags were changed in place on the shared rows, so the same list is submitted again.
        adapter.submitList(reasonList)
    }
}
