package com.zalmevex.apblib.sendmoney.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Adding a beneficiary, the retailer finds the branch's IFSC by bank, city and branch (IFSCActivity). */
@RunWith(RobolectricTestRunner::class)
class IfscSearchJobTest {
    private fun pick(activity: IFSCActivity, field: View, row: Int) {
        field.performClick()
        StandInMerchant.waitFor { (activity.bankListView.adapter?.count ?: 0) > row }
        shadowOf(activity.bankListView).populateItems()
        shadowOf(activity.bankListView).performItemClick(row)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun findsTheBranchIfsc() {
        StandInMerchant.signedInRetailer()
        val activity = Robolectric.buildActivity(IFSCActivity::class.java).setup().get()
        pick(activity, activity.bankNameEdit, 1)
        pick(activity, activity.cityNameEdit, 0)
        pick(activity, activity.branchNameEdit, 0)
        activity.selectButton.performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("PUNB0015300", result.resultIntent.getStringExtra("ifscCode"))
        assertEquals("PUNJAB NATIONAL BANK", result.resultIntent.getStringExtra("bankName"))
    }
}
