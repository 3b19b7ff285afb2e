/*
 * Shows a card where the user picks between two radio options before onboarding goes on.
 * onCreateView inflates the layout and builds the bindings by hand: the card's radios, group and
 * title go into a ToolbarBinding, which goes into a MultiStateBinding for the whole screen. Each
 * missing view throws a NullPointerException that names its id. onViewCreated then sets fonts and
 * the proceed click handler, and, when an AadhaarBlock argument is present, creates an
 * AadhaarViewModel through PoiTypeViewModelFactory and observes its messageLiveData. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.onboarding

import app.insurance.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.binding.ToolbarBinding
import app.common.ClickHandler
import app.handlers.LiveDataDispatcher
import app.sendmoney.FragmentCallback2
import app.viewmodel4.AadhaarViewModel
import app.viewmodel.factory.PoiTypeViewModelFactory
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R

class PoiTypeFragment : BaseFragment() {
    /**
     * Set only when the aadhaarBlock argument is present; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVM: AadhaarViewModel
    /**
     * Non-null only while the view exists; cleared in onDestroyView.
     */
    var binding: MultiStateBinding? = null
    var aadhaarBlock: AadhaarBlock? = null
    val sharedClickHandler = FragmentCallback2(this, 2)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_SECURE on the activity window blocks screenshots and hides the screen in recents.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        val inflate = inflater.inflate(
            R.layout.frag_onboard_select_poi_type,
            viewGroup,
            false
        )
        // The proceed button and the card are looked up in the inflated root. Lookups run in a
        // fixed order, and the first missing view decides which id the exception names.
        val findChildViewById = ViewBindings.findChildViewById<Button>(
            inflate,
            R.id.btn_select_poi_proceed
        )
        if (findChildViewById != null) {
            val findChildViewById2 = ViewBindings.findChildViewById<View>(
                inflate,
                R.id.cardSelectPoi
            )
            if (findChildViewById2 != null) {
                // The radios, the radio group and the card title are looked up inside the card,
                // not the whole layout.
                val findChildViewById3 = ViewBindings.findChildViewById<RadioButton>(
                    findChildViewById2,
                    R.id.radio_onboard_poi_card_aadhaar
                )
                if (findChildViewById3 != null) {
                    val findChildViewById4 = ViewBindings.findChildViewById<RadioButton>(
                        findChildViewById2,
                        R.id.radio_onboard_poi_card_other
                    )
                    if (findChildViewById4 != null) {
                        val findChildViewById5 = ViewBindings.findChildViewById<RadioGroup>(
                            findChildViewById2,
                            R.id.rg_onboard_poi_card_poitype
                        )
                        if (findChildViewById5 != null) {
                            val findChildViewById6 = ViewBindings.findChildViewById<TextView>(
                                findChildViewById2,
                                R.id.tv_onboard_poi_card_title
                            )
                            if (findChildViewById6 != null) {
                                // The card view is cast to CardView, so a different view type with
                                // that id throws ClassCastException.
                                val toolbarBinding = ToolbarBinding(
                                    findChildViewById2 as CardView,
                                    findChildViewById3,
                                    findChildViewById4,
                                    findChildViewById5,
                                    findChildViewById6,
                                    0
                                )
                                val findChildViewById7 = ViewBindings.findChildViewById<TextView>(
                                    inflate,
                                    R.id.tv_select_poi_title
                                )
                                if (findChildViewById7 != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val multiStateBinding = MultiStateBinding(
                                        inflate as ConstraintLayout,
                                        findChildViewById,
                                        toolbarBinding,
                                        findChildViewById7,
                                        8
                                    )
                                    this.binding = multiStateBinding
                                    return multiStateBinding.constraintLayout
                                }
                                // getResourceName gives the full resource name of the missing id,
                                // which makes the failing view easy to find in the layout.
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        inflate.resources.getResourceName(
                                            R.id.tv_select_poi_title
                                        )
                                    )
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    findChildViewById2.resources.getResourceName(
                                        R.id.tv_onboard_poi_card_title
                                    )
                                )
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(findChildViewById2.resources.getResourceName(
                                    R.id.rg_onboard_poi_card_poitype
                                ))
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            findChildViewById2.resources.getResourceName(
                                R.id.radio_onboard_poi_card_other
                            )
                        )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        findChildViewById2.resources.getResourceName(
                            R.id.radio_onboard_poi_card_aadhaar
                        )
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.cardSelectPoi))
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.btn_select_poi_proceed))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be collected while the fragment itself lives
        // on.
        this.binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val tondoBoldFont = AppUtil.getTondoBoldTypeFace(this.context)
        val tondoRegularFont = AppUtil.getTondoRegularTypeFace(this.context)
        val multiStateBinding = this.binding
        // The !! requires onCreateView to have completed and set the binding.
        val titleView = multiStateBinding!!.labelView
        (titleView as TextView).typeface = tondoBoldFont
        val bodyView = multiStateBinding.bodyView
        (bodyView as Button).typeface = tondoBoldFont
        val labelView = multiStateBinding.footerView
        // These casts depend on which views ToolbarBinding keeps in each field; a type that does
        // not match throws ClassCastException.
        val tvToolbarTitle = (labelView as ToolbarBinding).tvToolbarTitle
        (tvToolbarTitle as TextView).typeface = tondoRegularFont
        val labelView2 = multiStateBinding.footerView
        val ivBack = (labelView2 as ToolbarBinding).ivBack
        (ivBack as RadioButton).typeface = tondoBoldFont
        val labelView3 = multiStateBinding.footerView
        val ivDownloadMenu = (labelView3 as ToolbarBinding).ivDownloadMenu
        (ivDownloadMenu as RadioButton).typeface = tondoBoldFont
        (multiStateBinding.bodyView as Button).setOnClickListener(ClickHandler(this, 10))
        val arguments = this.arguments
        // A missing arguments bundle is tolerated here and leads to the error toast below.
        val aadhaarBlock =
            if (arguments == null) null else arguments.getParcelable<AadhaarBlock?>("aadhaarBlock")
        this.aadhaarBlock = aadhaarBlock
        if (aadhaarBlock != null) {
            // The provider is scoped to this fragment, so an existing AadhaarViewModel is reused,
            // and the factory runs only when none exists yet.
            mVM = ViewModelProvider(
                this, PoiTypeViewModelFactory(aadhaarBlock)
            )[AadhaarViewModel::class.java]
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even if
            // the fragment stays.
            mVM.messageLiveData.observe(
                viewLifecycleOwner, LiveDataDispatcher(this, 2)
            )
            return
        }
        // Without an AadhaarBlock only an error toast is shown; mVM stays unset and nothing is
        // observed.
        AppUtil.showErrorToast(getString(R.string.something_went_wrong))
    }

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null
}
