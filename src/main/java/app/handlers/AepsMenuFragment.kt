/*
 * Shows a menu screen in a secured window. onCreate sets FLAG_SECURE on the host activity, and
 * onCreateView fills a RecyclerView from two parallel string-array resources. The adapter receives
 * this fragment as its item-click listener.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.menu.ApMenuAdapter
import app.menu.MenuItemClickListener

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R

class AepsMenuFragment :ReceiverFragment(), MenuItemClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_aadhaar_pay_menu, null)
        val menuRecycler = view.findViewById<View>(R.id.ap_recycler_menu) as RecyclerView
        // The menu list array and the description array are passed side by side, so the adapter
        // pairs them by position.
        var adapter = ApMenuAdapter(resources.getStringArray(R.array.aadhaar_pay_menu_list), resources.getStringArray(R.array.aadhaar_pay_menu_desc), this)
        menuRecycler.adapter = adapter
        // Nested scrolling is off, and LinearLayoutManager lays the items out as a single vertical
        // column.
        menuRecycler.isNestedScrollingEnabled = false
        menuRecycler.layoutManager = LinearLayoutManager(activity)
        if (arguments != null) {
            arguments!!.getBoolean("loggedIn")
        }
        return view
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }
}
