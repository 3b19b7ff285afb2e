package app.earnings

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.activity.APBActivity

/** The screens that the help screen opens, by their fragment code in the APB host activity. */
enum class DashboardFragmentType(val fragmentCode: Int) {
    HELP_SUPPORT(15),
    HELP_AND_SUPPORT_SEND_MESSAGE(11)
}

/** Opens a dashboard screen in the APB host activity. */
class DashboardNavigator(private val activity: Activity) {
    fun openCommonNavigator(type: DashboardFragmentType) {
        activity.startActivity(Intent(activity, APBActivity::class.java).putExtra("whichFragmentToLoad", type.fragmentCode))
    }
}

fun Fragment.requireActivityWithNavigation() = DashboardNavigator(requireActivity())
