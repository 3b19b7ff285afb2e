package app.auth.number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import app.pension.ui.MultiTextWatcher
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName

/**
 * The customer number entry of APBActivity's screen 40. The number section, with its proceed
 * button, shows once ten digits are typed (MultiTextWatcher kind 10); proceed opens
 * CustomerProofFragment for that number.
 */
class AuthNumberFragment : BaseEventFragment(), View.OnClickListener {

    /** The views of frag_auth_number that this screen reads. */
    class Binding(@JvmField val root: View, @JvmField val customerNumber: EditText, @JvmField val numberSection: NumberSection)

    class NumberSection(@JvmField val container: FrameLayout, @JvmField val proceedButton: Button)

    @JvmField
    var binding: Binding? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_auth_number, container, false)
        val section = NumberSection(view.findViewById(R.id.fl_auth_number_section), view.findViewById(R.id.btn_auth_number_proceed))
        binding = Binding(view, view.findViewById(R.id.et_auth_customer_number), section)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.customerNumber.addTextChangedListener(MultiTextWatcher(this, 10))
        binding!!.numberSection.proceedButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val fragment = CustomerProofFragment()
        fragment.arguments = Bundle().apply {
            putString("customerNumber", binding!!.customerNumber.text.toString())
        }
        parentFragmentManager.beginTransaction()
            .replace(R.id.frag_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
