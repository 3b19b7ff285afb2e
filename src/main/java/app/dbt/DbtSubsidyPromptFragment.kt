package app.dbt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridelor.merchant.R

/**
 * The question that DbtStatusFragment asks when the DBT status check gives no answer in time
 * (ActionCountDownTimer kind 0): the "title" and "description" arguments. Yes (the customer
 * already receives a subsidy in another bank) goes on to delink and link ([DbtCallback.onLoading]),
 * no to a first-time link ([DbtCallback.onComplete]).
 */
class DbtSubsidyPromptFragment : Fragment(), View.OnClickListener {
    var listener: DbtCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dbt_consent, container, false)
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.tv_description).text = arguments?.getString("description")
        view.findViewById<View>(R.id.btn_dbt_ok).visibility = View.GONE
        view.findViewById<View>(R.id.btn_dbt_yes).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_dbt_no).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (v.id == R.id.btn_dbt_yes) listener?.onLoading() else listener?.onComplete()
    }
}
