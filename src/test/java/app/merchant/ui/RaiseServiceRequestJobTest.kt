package app.merchant.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant.post
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** A retailer raises a service request (Help and support, APBActivity screen 11) on a transaction. */
@RunWith(RobolectricTestRunner::class)
class RaiseServiceRequestJobTest {

    private fun choose(activity: APBActivity, id: Int, position: Int) {
        val spinner = activity.findViewById<Spinner>(id)
        waitFor { (spinner.adapter?.count ?: 0) > position }
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
    }

    @Test
    fun serviceRequestReachesTheBank() {
        val mobile = signedInRetailer()
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 11))
            .setup().get()
        choose(activity, R.id.spinner_type, 0)
        choose(activity, R.id.spinner_category, 0)
        choose(activity, R.id.spinner_sub_category, 1)
        activity.findViewById<EditText>(R.id.et_sr_txID).setText("TXN7781")
        activity.findViewById<EditText>(R.id.et_sr_email).setText("asha@stores.example")
        activity.findViewById<EditText>(R.id.et_sr_summary).setText("Charged twice for one withdrawal")
        activity.findViewById<View>(R.id.btn_sr_summit).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frag_container) is FragmentResult }
        val case = post("standin/cases", """{"mobile":"$mobile"}""").getJSONArray("data").getJSONObject(0)
        assertEquals("Cash withdrawal", case.getString("reference9"))
        assertEquals("Charged twice", case.getString("reference10"))
        assertEquals("TXN7781", case.getString("transactionId"))
    }
}
