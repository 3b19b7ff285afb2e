package com.pridelor.merchant.ui.common

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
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

/** After the MPIN, the store's staff are listed (StaffFragment in CommonFragmentHandlerActivity), and one is removed. */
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

        // the row's Remove, then Yes in the dialog that asks: the member is gone from the list
        val list = screen.findViewById<RecyclerView>(R.id.rv_staff)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_txn_mobile)?.text?.toString() == "9876501234" }
            .findViewById<View>(R.id.constraint_button_remove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screen.rowsWhen(list) { r -> r.isNotEmpty() && r.none { "9876501234" in it } }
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
