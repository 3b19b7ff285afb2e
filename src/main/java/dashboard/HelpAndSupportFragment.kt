/*
 * Shows the help and support screen and loads its data either from a copy kept in preferences or
 * from the network. A HelpDataTask is started when the stored day differs from today's day of
 * year, when no cached text exists, or when the cached text is not valid JSON. Otherwise the
 * cached JSON is wrapped in a ServerResponse and posted as a SearchTextEvent. The fragment is
 * subscribed on the main-thread bus from onCreateView until onDestroyView, and onSearchTextResult
 * handles that event.
 */
package dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.tabs.TabLayout
import app.config.MerchantOptions
import events.SearchTextEvent
import api.model.SessionInfo
import org.json.JSONObject
import response.ServerResponse
import tasks.HelpDataTask
import java.util.Calendar

class HelpAndSupportFragment : BaseEventFragment(){
    private var rootView: View? = null
    private lateinit var pager: ViewPager

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pos = pager.currentItem
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_help_and_support, null)
        rootView = view
        // Registering before either data path runs means the fragment is already a subscriber when
        // the cached event is posted a few lines below.
        MainThreadHolder.mainThreadConsumer.register(this)
        val typeface = AppUtil.getTondoBoldFont(context)
        val title = view.findViewById<TextView>(R.id.tv_frag_help_and_support_title)
        title.typeface = typeface

        title.text = "Help & Support"
        pager = view.findViewById(R.id.view_pager_help_and_support)


        val tabLayout: TabLayout

        tabLayout = view.findViewById(R.id.tablayout_help_and_support)
        // the cached response is only reused on the day it was stored
        if (AppUtils2.getStoredDay(-1, "day") != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            loadHelpData()
        } else {
            val data = AppUtils2.getPreference("dtdearchresponse", "")
            if (data != null && !data.isEmpty()) {
                try {
                    val obj = JSONObject(data)
                    MainThreadHolder.mainThreadConsumer.post(SearchTextEvent(ServerResponse(obj, 2)))
                } catch (e: Exception) {
                    loadHelpData()
                }

            } else {
                loadHelpData()
            }
        }
        initiateLocation(true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onSearchTextResult(event: SearchTextEvent?) {
        // Closes the progress dialog opened by loadHelpData. On the cached path, no progress
        // dialog was shown first.
        DialogUtil.dismissProgress()
        val response = event!!.response
        if (response != null) {
            if (response.code == 0) {
                // a non-null body cannot be cast to the expected response type
                if (response.body != null) {
                    throw ClassCastException()
                }
            }
            // Reached for a non-zero code and for a code of 0 with a null body. Only a null
            // response gets the second message.
            Toast.makeText(context, "Error in data", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Error of not receiveing Data", Toast.LENGTH_SHORT).show()
        }

    }


    val isDataCached: Boolean
        get() = false


    /**
     * Fills a SessionInfo with a fresh random id, fixed actor and channel settings and the app
     * version. It then runs HelpDataTask on the CPU pool while a progress dialog is shown; the
     * task's outcome is not read here.
     */
    fun loadHelpData() {
        val session = SessionInfo()
        session.setFeSessionId(AppUtil.generateRandomId())
        session.setActorTypeRet()
        session.setChannelRapp()
        session.setChannelsNameCallcenter()
        session.setVer(MerchantOptions.versionName)
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(HelpDataTask(session))
    }
}
