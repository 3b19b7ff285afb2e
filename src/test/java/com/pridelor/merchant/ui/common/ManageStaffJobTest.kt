package com.pridelor.merchant.ui.common

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Screen
import testing.StandInMerchant.post
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** Job 35: after the MPIN, the store's staff are listed (StaffFragment in CommonFragmentHandlerActivity). */
@RunWith(RobolectricTestRunner::class)
class ManageStaffJobTest {
    @Test
    fun theStoresStaffAreListedAfterTheMpin() {
        val mobile = signIn()
        post("standin/staff", """{"mobile":"$mobile","staffMobile":"9876501234","name":"Ravi Kumar"}""")

        // as EnterMpinFragment starts it once the MPIN is entered
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFragmentHandlerActivity::class.java)
            .putExtra("bundleKey", "manage staff").putExtra("enterMpin", "2580")
        val screen = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java, intent).setup().get()
        // the list's first row is the staff settings' heading, then a row a staff member
        val rows = Screen.rowsWhen(screen.findViewById<RecyclerView>(R.id.rv_staff)) { r -> r.any { "9876501234" in it } }

        assertTrue(rows.toString(), rows.single { "9876501234" in it }.contains("ravi kumar"))
    }

    @Test
    fun aWrongMpinListsNoStaff() {
        val mobile = signIn()
        post("standin/staff", """{"mobile":"$mobile","staffMobile":"9876501234","name":"Ravi Kumar"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFragmentHandlerActivity::class.java)
            .putExtra("bundleKey", "manage staff").putExtra("enterMpin", "0000")
        val screen = Robolectric.buildActivity(CommonFragmentHandlerActivity::class.java, intent).setup().get()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(Screen.rows(screen.findViewById<RecyclerView>(R.id.rv_staff)).isEmpty())
    }
}
