/*
 * Builds the uploaded-documents list. One DocAdapter serves as the RecyclerView adapter and as the
 * base class's uploadCallback, and the host's view model is reached through parentListener.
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

/**
 * Uploaded-documents page, using the pending page's layout and fed from the view model's list of uploaded documents (uploading).
 */
class DocsUploadedFragment : DocUploadFragmentBase() {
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
        // parentListener is declared as UploadPageHost but must be a DocUploadFragment for data to
        // load. When it is null, observing is skipped; another type throws ClassCastException.
        val host =parentListener as DocUploadFragment?
        if (null!=host) {
            val model = host.viewModel
            // model!! relies on the host having created its view model in onCreate. Updates go to
            // LiveDataDispatcher with this page and code 6, owned by the fragment rather than by
            // its view lifecycle.
            model!!.uploading.observe(this, LiveDataDispatcher(this, 6))

        }
        return rootView
    }

    lateinit var emptyView: View
    var parentListener: UploadPageHost? = null
    private lateinit var docsList: RecyclerView
}
