/*
 * Shows account benefits in a dialog. onCreateView inflates a card layout, checks four child views
 * by id and wraps them in a ToolbarBinding, throwing with the first missing id's resource name.
 * onViewCreated then styles and fills that binding from the arguments KEY_TITLE, KEY_DATA and
 * KEY_TNC, sizes an inner layout against the screen, and hands the data to an
 * AccountBenefitsAdapter in a linear list. binding lives from onCreateView to onDestroyView, and
 * every use goes through binding!!, so it must not be touched outside that span.
 */
package app.onboarding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.AccountBenefitsAdapter
import app.binding.ToolbarBinding
import app.common.ClickHandler
import app.viewmodel4.ObservableViewModel
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DeviceInfo
import com.pridelor.merchant.R

class AccountBenefitsDialog : DialogFragment() {
    var benefitsAdapter: AccountBenefitsAdapter? = null
    var binding: ToolbarBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removing the title has to happen before the dialog's content is set, which is why it is
        // done before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.frag_onboard_account_benefits, container, false)
        // missingId moves to the next id before each lookup, so a failed lookup already names that
        // view. With recycler_view missing, the message ends with its resource name in
        // package:id/recycler_view form.
        var missingId = R.id.img_cross
        val imgCross = ViewBindings.findChildViewById<ImageView>(view, R.id.img_cross)
        if (imgCross != null) {
            missingId = R.id.ll_dialog
            val llDialog = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_dialog)
            if (llDialog != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                if (recyclerView != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    if (tvTitle != null) {
                        // The root is cast to CardView, so the layout's root view must be one.
                        binding = ToolbarBinding(view as CardView, imgCross, llDialog, recyclerView, tvTitle, 1)
                        return binding!!.asCardView()
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null // Clear binding reference
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[ObservableViewModel::class.java]

        (binding!!.tvToolbarTitle as TextView).setTypeface(AppUtil.getTondoBoldFont(context))

        (binding!!.tvToolbarTitle as TextView).text = arguments?.getString("KEY_TITLE")
        (binding!!.ivDownloadMenu as LinearLayout).getLayoutParams().width = (DeviceInfo.getScreenSizePixels(
            context
        )[0] - AppUtil.dpToPx(context, 50.0f)).toInt()
        // The width set just above on the ivDownloadMenu layout params is element 0 of
        // getScreenSizePixels minus dpToPx of 50, so 1080 and 150 give 930. requestLayout makes
        // the new size take effect.
        view.requestLayout()

        val data = arguments?.getStringArrayList("KEY_DATA")
        val tncData = arguments?.getString("KEY_TNC")
        // primary carries the KEY_TNC text and secondary the KEY_DATA list. Either is null when
        // its argument is absent.
        val updatedTitles = android.support.v4.media.Holder(4, 0).apply {
            primary = tncData
            secondary = data }
        benefitsAdapter = AccountBenefitsAdapter(this)
        benefitsAdapter!!.accountBenefit = updatedTitles
        benefitsAdapter!!.notifyDataSetChanged()

        (binding!!.toolbar as RecyclerView).adapter = benefitsAdapter
        (binding!!.toolbar as RecyclerView).setNestedScrollingEnabled(false)
        (binding!!.toolbar as RecyclerView).setLayoutManager(LinearLayoutManager(activity))

        (binding!!.ivBack as ImageView).setOnClickListener(ClickHandler(this, 9))

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The transparent window background leaves only the inflated card visible around
                // the dialog.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
