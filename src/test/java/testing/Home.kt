package testing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.MitraHomeFragment
import app.ui3.MitraHomeHostFragment
import app.ui3.MitraHomePageFragment
import com.pridelor.merchant.R
import com.valtarix.OneBankTabActivity
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.home.ui.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The signed-in merchant's home, and the screens that its server-driven menus (the segments) start. */
object Home {
    /** The home as the app opens it for the merchant that StandInMerchant.signIn left, once its drawer has come. */
    fun open(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .also { home -> StandInMerchant.waitFor { home.navView.menu.size() > 0 } }

    /** The Retailer tab of the login tab chooser, as the user opens it. */
    fun retailerTab(): MitraHomeHostFragment {
        val tabs = Robolectric.buildActivity(OneBankTabActivity::class.java).setup().get()
        tabs.findViewById<View>(R.id.btn_right).performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return tabs.supportFragmentManager.findFragmentById(R.id.frame_container) as MitraHomeHostFragment
    }

    /** The signed-in retailer's home (the Mitra home's MitraHomePageFragment) as the app's retailer tab opens it. */
    fun retailer(): MitraHomePageFragment {
        val mitra = retailerTab().childFragmentManager.findFragmentById(R.id.content_frame_apb) as MitraHomeFragment
        lateinit var home: MitraHomePageFragment
        StandInMerchant.waitFor { mitra.childFragmentManager.fragments.filterIsInstance<MitraHomePageFragment>().firstOrNull()?.also { home = it } != null }
        return home
    }

    private fun HomeActivity.started(): Intent {
        StandInMerchant.waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** The screen that the drawer's item labelled label starts. */
    fun HomeActivity.fromDrawer(label: String): Intent {
        val menu = navView.menu
        onNavigationItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == label })
        return started()
    }

    /** The screen that the home's quick action labelled label starts. */
    fun HomeActivity.fromQuickActions(label: String): Intent {
        val list = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_quick_actions)
        StandInMerchant.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tv_title).text == label }
            .findViewById<View>(R.id.rl_quick_action).performClick()
        return started()
    }
}
