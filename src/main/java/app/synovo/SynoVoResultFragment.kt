/*
 * Shows the outcome of a mandate submission from its arguments. Status 0 leaves the layout
 * unchanged. Any other status, or a missing one read as -1, shows the failure icon and the "Oops!"
 * label, and status 1 also shows an error message. The home button clears the whole back stack and
 * opens a new SynoVoFragment with form id "1" and context path "v3/debit_mandate". Like the form
 * screen, it secures the window and listens to the event bus only while its view exists.
 */
package app.synovo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.synovo.dto.SubmitConsentMandateResponseDto
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import flags.Toggle

class SynoVoResultFragment : Fragment(), View.OnClickListener, Toggle {

    lateinit var labelView: TextView
    lateinit var messageView: TextView

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_home) {
            val bundle = Bundle()
            val frag = SynoVoFragment()
            bundle.putString("form_id", "1")
            bundle.putString("form_builder_context_path", "v3/debit_mandate")
            frag.arguments = bundle
            val manager = requireActivity().supportFragmentManager
            // POP_BACK_STACK_INCLUSIVE with a null name removes every entry, so the "CMS"
            // transaction below becomes the only entry on the back stack.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction = manager.beginTransaction()
            transaction.addToBackStack("CMS")
            transaction.replace(R.id.frag_container, frag, "CMS")
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets FLAG_SECURE on the activity window; nothing here clears it when the fragment
        // leaves.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MainThreadHolder.mainThreadConsumer.register(this)
        return inflater.inflate(R.layout.frag_dm_result, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        labelView = requireView().findViewById(R.id.tvLabel)
        messageView = requireView().findViewById(R.id.tvMessage)

        val imgStatus = requireView().findViewById<ImageView>(R.id.imgStatus)
        val bundle = arguments
        if (bundle != null) {
            // A missing status defaults to -1, so it is treated as a failure just like any other
            // non-zero code.
            if (bundle.getInt(
                    "EXTRA_DEBIT_MANDATE_RESULT_STATUS",
                    -1
                ) != 0
            ) {
                imgStatus.setImageResource(R.drawable.ic_failure)
                requireView().findViewById<View>(R.id.tvLabel).visibility = View.VISIBLE
                labelView.text = "Oops!"
                // Only status 1 sets the message. An empty or missing finalScreenErrorMessage
                // falls back to the default string, and other failure codes leave the message as
                // the layout has it.
                if (bundle.getInt(
                        "EXTRA_DEBIT_MANDATE_RESULT_STATUS",
                        -1
                    ) == 1
                ) {
                    if (bundle.containsKey("finalScreenErrorMessage")) {
                        if (!TextUtils.isEmpty(bundle.getString("finalScreenErrorMessage"))) {
                            messageView.text = bundle.getString("finalScreenErrorMessage")
                        } else messageView.text = getString(R.string.debit_mandate_error_message)
                    } else messageView.text = getString(R.string.debit_mandate_error_message)
                }
            }
            val submitConsentMandateResponseDto: SubmitConsentMandateResponseDto? =
                bundle.getParcelable("EXTRA_DEBIT_MANDATE_RESULT_FORM")
            if (submitConsentMandateResponseDto != null) {
                throw NullPointerException()
            }
        }

        requireView().findViewById<View>(R.id.btn_home).setOnClickListener(this)
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
