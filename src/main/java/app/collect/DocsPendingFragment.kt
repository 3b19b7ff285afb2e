/*
 * Pending-documents page. It inflates the shared list layout and makes one DocAdapter both the
 * list adapter and the upload callback that the base class reports picked files to. It then
 * subscribes to the host view model's loading LiveData.
 */
package app.collect

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import app.handlers.LiveDataDispatcher

class DocsPendingFragment : DocUploadFragmentBase()  {
    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_docs_pending_uploaded, null)
        emptyView = rootView.findViewById(R.id.upload_docs_empty_view)
        docsList = rootView.findViewById<View>(R.id.view_list_docs) as RecyclerView
        docsList.setLayoutManager(LinearLayoutManager(activity))
        val adapter = DocAdapter(activity, this)
        uploadCallback = adapter
        docsList.setAdapter(adapter)
        // parentListener is cast back to DocUploadFragment. When it is null nothing is observed,
        // and a listener of another type makes the cast throw.
        val host =parentListener as DocUploadFragment?
        if (null!=host) {
            val model = host.viewModel
            // The owner is this fragment, not its view, so the subscription lasts until the
            // fragment is destroyed; updates go to LiveDataDispatcher with this page and code 5.
            model!!.loading.observe(this, LiveDataDispatcher(this, 5))

        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    lateinit var emptyView: View
    var parentListener: UploadHost? = null
    private lateinit var docsList: RecyclerView
}
