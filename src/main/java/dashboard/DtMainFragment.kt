/*
 * Relays activity results to a child fragment tagged searchResults, and marks the host window
 * secure as soon as the fragment is created.
 */
package dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R

class DtMainFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    private var rootView: View? = null
    private var args: Bundle? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ApbLogger.log("", "FragmentDT Result")
        // Only a child added with the exact tag searchResults receives the result. When no such
        // child is attached, the result is logged and dropped.
        val f = childFragmentManager.findFragmentByTag("searchResults")
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data)
        } else {
            ApbLogger.log("", "FragmentDTSearch Null")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window, so it also covers every other fragment
        // shown in that activity.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_dt_main, null)

        args = arguments
        val type = args!!.getInt("Type")
        val tabName = args!!.getString("tabName")
        throw NullPointerException()
    }

    override fun onRefresh() {
        throw NullPointerException()
    }
}
