/*
 * Offers two cards, each of which opens a CaseLogsFragment inside this fragment's container: the
 * self card passes query 0 and the customer card passes query 1. The child is added under the tag
 * query, the same tag onActivityResult uses to forward results. Results therefore reach whichever
 * case-log child is current.
 */
package dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.merchant.validation.CaseLogsFragment
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R

class PastQueriesFragment : Fragment(), View.OnClickListener {

    private var rootView: View? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val f = childFragmentManager.findFragmentByTag("query")
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data)
        } else {
            // When no child has been opened yet, the result is only logged.
            ApbLogger.log("", "FragmentQueries NULL")
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.card_past_queries_self) {
            openQueries(0)
        } else if (v.id == R.id.card_past_queries_customer) {
            // Clicks from any other view are ignored.
            openQueries(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_past_queries, null)
        rootView = view
        val typeface = AppUtil.getTondoRegularFont(context)
        view.findViewById<TextView>(R.id.tv_past_queries_customer).setTypeface(typeface)
        view.findViewById<TextView>(R.id.tv_past_queries_self).setTypeface(typeface)
        view.findViewById<View>(R.id.card_past_queries_customer).setOnClickListener(this)
        view.findViewById<View>(R.id.card_past_queries_self).setOnClickListener(this)
        return view
    }

    fun openQueries(query: Int) {
        val fragment : Fragment = CaseLogsFragment()
        val bundle = Bundle()
        // The value 0 or 1 is the only argument the child receives.
        bundle.putInt("query", query)
        fragment.setArguments(bundle)
        val ft = childFragmentManager.beginTransaction()
        // Each click pushes a new back-stack entry, so Back first returns to the previous child
        // before it leaves the cards. replace keeps only one child in the container at a time.
        ft.addToBackStack("query")
        ft.replace(R.id.frag_container_past, fragment, "query")
        ft.commit()
    }

}
