package com.garnerex.utilities.ui.help

import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.login.ui.StandInMerchant.signIn
import com.pridelor.merchant.feature.login.ui.StandInMerchant.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 50: the help screen lists the FAQ sections that the server gives a signed-in merchant. */
@RunWith(RobolectricTestRunner::class)
class HelpJobTest {

    @Test
    fun helpListsTheFaqSections() {
        signIn()
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.rv_faqs)
        waitFor { (faqs.adapter?.itemCount ?: 0) > 0 }

        assertEquals(listOf("Payments", "Account"), activity.adapter.currentList.map { it.title })
    }
}
