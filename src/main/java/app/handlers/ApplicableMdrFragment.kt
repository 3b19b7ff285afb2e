/*
 * Fragment that requests the applicable MDR details for the current session and shows the screen
 * with a done button that pops the back stack. onCreate sets the view model and registers
 * observers on its two live data streams. onCreateView then reads that view model to start the
 * request, so it depends on onCreate having run first. The request result goes to the view model
 * through ApplicableMdrObserver, not back into the fragment directly.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import io.reactivex.internal.operators.single.SingleCreate
import viewmodel.ApplicableMdrObserver
import viewmodel.ApplicableMdrViewModel

open class ApplicableMdrFragment : ReceiverFragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var thresholdAmountView: TextView
    lateinit var aboveThresholdView: TextView
    lateinit var viewModel: ApplicableMdrViewModel

    final override fun getEventJourneyName(): FirebaseJourneyName? = null

    final override fun getEventScreenName(): FirebaseScreenName? = null

    /**
     * Only the done button gets this listener in onCreateView, so any other id is ignored;
     * activity!! throws if the fragment is no longer attached.
     */
    final override fun onClick(view: View) {
        if (view.id == R.id.btn_done) {
            activity!!.supportFragmentManager.popBackStack()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().getWindow()
        // FLAG_SECURE: keep the screen out of screenshots and recents
        window.setFlags(8192, 8192)
        // Passing the fragment as owner scopes the view model to this fragment, so it is kept
        // across configuration changes.
        this.viewModel = ViewModelProvider(this).get(ApplicableMdrViewModel::class.java)
        this.viewModel.mdrLiveData.observe(this, MdrObserver(this))
        this.viewModel.statusLiveData.observe(
            this,
            CallbackObserver(this, 1)
        )
    }

    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // With a null parent the root element's layout attributes are not applied against the
        // container.
        this.rootView = layoutInflater.inflate(R.layout.frag_applicable_mdr, null)
        this.thresholdAmountView = this.rootView.findViewById<View?>(R.id.tv_threshold_amt) as TextView
        this.aboveThresholdView = this.rootView.findViewById<View?>(R.id.tv_above_threshold_value) as TextView
        this.rootView.findViewById<View>(R.id.btn_done).setOnClickListener(this)
        // The progress dialog appears before the request starts.
        DialogUtil.showProgress(activity)
        // Relies on onCreate having set the lateinit view model; otherwise this access throws.
        val viewModel = this.viewModel
        val repository = viewModel.repository
        // Request the applicable MDR details for this session
        val requestBody = JsonObject()
        requestBody.addProperty("feSessionId", AppUtil.getSessionId())
        requestBody.addProperty("channel", "MAPP")
        requestBody.addProperty("languageId", "001")
        val request = MobileNumberAndRequestSource(7, repository, requestBody)
        // No scheduler is set here, so the source runs on the thread that calls onCreateView.
        SingleCreate(request).subscribe(ApplicableMdrObserver(viewModel))
        return this.rootView
    }
}
