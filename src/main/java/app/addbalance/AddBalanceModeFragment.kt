/*
 * Shows a radio group with two ways to add balance, UPI or a distributor request, and acts on the
 * choice when the proceed button is tapped. onCreate protects the window, gets a fragment-scoped
 * UpiModeViewModel and an activity-scoped SharedViewModel, and attaches FragmentObserver instances
 * to the UPI view model's mode and error LiveData. onCreateView builds the binding, and
 * onActivityCreated wires the click listener. Choosing UPI starts an async request whose result
 * comes back through those observers. Choosing the distributor writes "RetDist" to the shared view
 * model and pops back to the previous screen.
 */
package app.addbalance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.callbacks3.TaskCallback
import app.dispatch2.RequestDispatcher
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import io.reactivex.internal.operators.single.SingleCreate
import app.responses.UpiModeRequest
import app.viewmodel.SharedViewModel
import viewmodel.UpiModeViewModel

class AddBalanceModeFragment : Fragment(), View.OnClickListener {

    /**
     * Nullable so it can be cleared in onDestroyView; it is only valid between onCreateView and
     * onDestroyView, and the !! uses below depend on that window.
     */
    private var binding : ProfileHeaderBinding? = null
    private lateinit var mUpiModeViewModel: UpiModeViewModel
    private lateinit var mSharedViewModel: SharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set on
        // the host activity's window, so it covers everything in that activity, not just this
        // fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        mUpiModeViewModel = ViewModelProvider(this).get(UpiModeViewModel::class.java)

        if (activity != null) {
            // Scoped to the activity, so the value written in onClick outlives this fragment and
            // other fragments of the same activity can read it.
            mSharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        }


        // Kind 0 only dismisses the progress dialog when a mode result arrives; kind 1 also toasts
        // the error. The fragment is the lifecycle owner here, not its view, and a null LiveData
        // leaves that channel unobserved.
        mUpiModeViewModel.modeLiveData?.observe(this, FragmentObserver(this, 0))
        mUpiModeViewModel.errorLiveData?.observe(this, FragmentObserver(this, 1))


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_add_bal_mode, container, false)
        // Each required view is looked up by id, and a missing one fails at once with an exception
        // naming the resource.
        val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_proceed))
        val rbAddBalUpi = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_add_bal_upi)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rb_add_bal_upi))
        val rbReqDist = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_req_dist)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rb_req_dist))
        val rgAddBalance = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rg_add_balance_mode)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rg_add_balance_mode))
        val tvMode = ViewBindings.findChildViewById<TextView>(view, R.id.tv_mode)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_mode))
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        // onActivityCreated and onClick read views back through the binding's mainLayout and
        // ivHelpArrow fields with casts to Button and RadioGroup, so the argument order here must
        // match those casts.
        binding = ProfileHeaderBinding(view as RelativeLayout, btnProceed, rbAddBalUpi, rbReqDist, rgAddBalance as Any, tvMode, tvTitle, 6)


        return view

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is set; the view gets this fragment as listener, and
        // onClick then filters on the btn_proceed id.
        val view = this.binding!!.mainLayout
        view as Button
        view.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null && id == R.id.btn_proceed) {
            // checkedRadioButtonId is -1 when no option is selected, so the first branch asks the
            // user to pick a mode.
            val i = (binding!!.ivHelpArrow as RadioGroup).checkedRadioButtonId
            if (i == -1) {
                AppUtil.showErrorToast(getString(R.string.msg_select_mode))
            } else if (i == R.id.rb_add_bal_upi) {
                // The progress dialog stays up until a FragmentObserver callback dismisses it.
                DialogUtil.showProgress(context)
                // With no arguments bundle nothing is sent; a missing "amount" key gives a null
                // amount inside UpiModeRequest.
                arguments?.let {
                    val amount = requireArguments().getString("amount")
                    // Request the UPI mode for the amount; results arrive through the view model's LiveData
                    val repository = mUpiModeViewModel.repository
                    if (repository != null) {
                        // Nothing runs until subscribe is called, and the subscription is not
                        // stored, so it cannot be cancelled from this fragment.
                        SingleCreate(RequestDispatcher(8, UpiModeRequest(amount), repository))
                            .subscribe(TaskCallback(mUpiModeViewModel, 27))
                    }
                }

            } else if (i == R.id.rb_req_dist) {
                // ViewStateObserver's default branch matches this exact string, so both places
                // must change together.
                mSharedViewModel.sharedLiveData.value = "RetDist"
                // Pops back straight after posting, so the previous fragment picks up the value.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept while the fragment
        // waits in the back stack.
        binding = null
    }
}
