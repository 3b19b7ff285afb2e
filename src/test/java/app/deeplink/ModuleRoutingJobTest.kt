package app.deeplink

import android.content.Intent
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.transaction.history.ui.TxnActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** The home opens the module that an outside link names (here the transaction history). */
@RunWith(RobolectricTestRunner::class)
class ModuleRoutingJobTest {

    @Test
    fun aLinkToAModuleOpensItsScreen() {
        StandInMerchant.signIn()
        val link = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("externalSource", "airtelmerchant").putExtra("module", "transaction_history")

        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()

        val opened = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(TxnActivity::class.java.name in opened)
    }
}
