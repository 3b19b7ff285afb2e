/*
 * Shows a training-certificate screen made of a RecyclerView list, an image overlay with a close
 * button, and toasts that report the results of certificate download and email requests. Results
 * arrive as bus events at the two @Subscribe handlers. Those handlers only receive events between
 * registration in onCreateView and unregistration in onDestroyView. Each handler first dismisses
 * the shared progress dialog, then shows the response's message, or a generic error text when the
 * response is null. onCreate marks the host activity's window secure, so the setting covers the
 * whole activity and not just this fragment.
 */
package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.certificate.CertificateActionListener
import app.certificate.CertificateAdapter
import services.CacheEntry
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.ServiceItems
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import app.event.CertificateDownloadedEvent
import app.event.CertificateMailedEvent
import org.greenrobot.eventbus.Subscribe

class CertificateFragment : BaseEventFragment(), View.OnClickListener, CertificateActionListener {
    lateinit var rootView: View

    lateinit var recyclerView: RecyclerView
    lateinit var imageContainer: FrameLayout

    /**
     * This is the list handed to CertificateAdapter; it is cleared on every onCreateView, so
     * entries from an earlier view do not carry over into a recreated one.
     */
    val certificates = ArrayList<Any>()


    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRAINING
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.CERTIFICATE
    }

    @Subscribe
    fun onCertificateDownloaded(event: CertificateDownloadedEvent) {
        // The progress dialog is dismissed before the response is examined, so it closes on every
        // outcome, including a null response.
        DialogUtil.dismissProgress()
        val response = event.response
        if (null != response) {
            if (response.isSuccessful) {
                // A successful download has no usable payload type, so this path always fails
                if (response.data != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            } else {
                // A failed response shows its own errorMessage; only a null response falls back to
                // the error_occured string below.
                Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, getString(R.string.error_occured), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onCertificateMailed(event: CertificateMailedEvent) {
        DialogUtil.dismissProgress()
        // The email click is logged once the result arrives, whatever the outcome, before the
        // response is checked.
        eventClick(FirebaseEventType.EMAIL.name)
        val response = event.response
        if (null != response) {
            if (response.isSuccessful) {
                Toast.makeText(context, response.successMessage, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, getString(R.string.error_occured), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_training_certificate_close -> {
                eventClick(FirebaseEventType.CLOSE.name)
                // This only hides the overlay container; nothing inside it is cleared.
                imageContainer.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // FLAG_SECURE on the activity window blocks screenshots and screen recording of everything
        // that window shows, and nothing here clears it when the fragment goes away.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to the root view.
        rootView = inflater.inflate(R.layout.frag_certification, null)

        // This is paired with the unregister call in onDestroyView, so the event handlers only run
        // while the views they toast from exist.
        MainThreadHolder.mainThreadConsumer.register(this)

        imageContainer = rootView.findViewById(R.id.frame_training_certificate_image)
        rootView.findViewById<View>(R.id.btn_training_certificate_close).setOnClickListener(this)

        recyclerView = rootView.findViewById(R.id.recycler_view)
        certificates.clear()

        ApblApplication.getInstance().sessionStore!!

        val entrySet = ServiceItems.items.entries
        for (resolver in entrySet) {
            val entry = resolver.value as CacheEntry
            val enabled = entry.enabled
        }

        // Here `activity` is the fragment's nullable getActivity(), not the local from onCreate.
        val certificateAdapter = CertificateAdapter(activity, certificates, this)
        recyclerView.adapter = certificateAdapter
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(false)
        // A LinearLayoutManager with no orientation argument gives a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)

    }
}
