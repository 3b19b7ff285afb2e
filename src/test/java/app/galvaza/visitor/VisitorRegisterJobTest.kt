package app.galvaza.visitor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.zalmevex.apblib.activity.APBActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Device
import testing.Screen
import testing.StandInMerchant.post
import testing.StandInMerchant.signedInRetailer
import testing.StandInMerchant.waitFor

/** The BC agent's visitor register (home key BAV, APBActivity screen 161): a visit registered is listed. */
@RunWith(RobolectricTestRunner::class)
class VisitorRegisterJobTest {

    @Test
    fun visitRegisteredIsListed() {
        Device.passGates()
        val mobile = signedInRetailer()
        val activity = addVisitForm()

        val designation = activity.findViewById<Spinner>(R.id.sp_bc_designation)
        waitFor { (designation.adapter?.count ?: 0) > 0 }
        activity.findViewById<EditText>(R.id.et_bc_visitor_name).setText("Ravi Kumar")
        activity.findViewById<EditText>(R.id.et_bc_visitor_mobile).setText("9812345678")
        activity.findViewById<EditText>(R.id.et_bc_employee_id).setText("NB1024")
        activity.findViewById<EditText>(R.id.et_bc_feedback).setText("Checked the cash register")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_bc_submit).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.btn_bc_ok) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_bc_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.bcz_ajent_rv)
        assertEquals(listOf(activity.getString(R.string.visit) + " 1"), Screen.rowsWhen(list) { it.isNotEmpty() })
        val visits = post("standin/agent-visits", """{"mobile":"$mobile"}""").getJSONArray("data")
        assertEquals(1, visits.length())
        assertEquals("Ravi Kumar", visits.getJSONObject(0).getString("nameVisitor"))
        assertEquals("NABARD", visits.getJSONObject(0).getString("organisation"))
    }

    @Test
    fun correctedEmployeeIdLosesItsError() {
        Device.passGates()
        signedInRetailer()
        val activity = addVisitForm()

        val employeeId = activity.findViewById<EditText>(R.id.et_bc_employee_id)
        employeeId.setText("1024NB")
        employeeId.setText("NB1024")
        assertNull(employeeId.error)
    }

    /** Opens the visitor register (an empty list) and its add-visit form. */
    private fun addVisitForm(): APBActivity {
        val activity = Robolectric.buildActivity(APBActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), APBActivity::class.java).putExtra("whichFragmentToLoad", 161))
            .setup().get()
        waitFor { activity.findViewById<View>(R.id.tv_no_data)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_bc_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
