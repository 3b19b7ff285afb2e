/*
 * Shows a screen with two buttons, marks the host window as secure, and on a tap places either a
 * form fragment or a view fragment in frag_container. onClick first fills the three fields with
 * the chosen fragment, its arguments and its title. It then commits one transaction that uses the
 * title both as the back-stack name and as the fragment tag.
 */
package app.synovo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.pridelor.merchant.R

open class SynoVoFragment : Fragment(), View.OnClickListener {
    @JvmField
    var currentFragment: Fragment? = null
    @JvmField
    var fragmentArguments: Bundle? = null
    @JvmField
    var currentTitle: String? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity's window, not on this fragment, so it stays in force
        // after this fragment leaves, since nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_customer_debit_mandate, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.newMandate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.viewMandate).setOnClickListener(this)
    }

    /**
     * The fields keep their values between taps; fragmentArguments is set only on the newMandate
     * path and is never reset.
     */
    final override fun onClick(v: View) {
        if (v.id == R.id.newMandate) {
            currentFragment = SynoVoFormFragment()
            // These two keys and values are the only input the form fragment receives from here.
            fragmentArguments = Bundle().apply {
                putString("form_id", "1")
                putString("form_builder_context_path", "v3/debit_mandate")
            }
            currentTitle = "Direct Debit"
        } else if (v.id == R.id.viewMandate) {
            currentFragment = SynoVoViewFragment()
            currentTitle = "View Direct Debit"
        }

        currentFragment?.let { f ->
            fragmentArguments?.let { f.arguments = it }
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state.
            activity!!.supportFragmentManager.beginTransaction().apply {
                addToBackStack(currentTitle)
                replace(R.id.frag_container, f, currentTitle)
                commitAllowingStateLoss()
            }
        }
    }
}
