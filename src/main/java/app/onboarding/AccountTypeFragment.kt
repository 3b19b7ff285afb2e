/*
 * Sets up the account-type screen. onCreateView resolves every required child by id and wraps them
 * in a MultiStateBinding whose footer is a ProfileHeaderBinding, throwing with the resource name
 * of the first id it cannot find. onViewCreated then sets bold fonts on footer views, attaches
 * AccountTypeClickListener to the proceed button and the consent layout, subscribes four
 * OnboardingObserver instances to the view model's LiveData, and starts a request built from a
 * GenericRequestDTO. binding is valid only between onCreateView and onDestroyView. The view model
 * is scoped to the fragment, so it survives view recreation.
 */
package app.onboarding

import app.insurance.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import reactive.DeferredResult
import app.binding.MultiStateBinding
import app.binding.ProfileHeaderBinding
import app.callbacks3.TaskCallback
import app.config.MerchantOptions
import app.viewmodel4.ObservableViewModel
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R

class AccountTypeFragment : BaseFragment(), View.OnClickListener {


    /**
     * Created in onCreate, so it exists before onViewCreated observes it and reads its repository.
     */
    private lateinit var viewModel: ObservableViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView. onViewCreated dereferences it with !!, so
     * it may be used only while the view exists.
     */
    var binding: MultiStateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        viewModel = ViewModelProvider(this).get(ObservableViewModel::class.java)
        arguments?.getParcelable<AadhaarBlock>("aadhaarBlock")
    }

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the fragment manager attaches the returned root itself.
        val view = inflater.inflate(R.layout.frag_onboard_account_type, container, false)
        // the id of the view looked up last, reported by name when it is missing
        var missingId = R.id.btn_select_poi_proceed
        val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_select_poi_proceed)
        if (button != null) {
            missingId = R.id.cardSelectAccountType
            val card = ViewBindings.findChildViewById<View>(view, R.id.cardSelectAccountType)
            if (card != null) {
                // The card's children are searched inside card and tracked in missingCardId, which
                // is updated before each lookup. If the consent box is found but ll_add_on_consent
                // is not, missingCardId is ll_add_on_consent when the throw after the card block
                // runs.
                var missingCardId = R.id.cb_add_on_consent
                val consentBox = ViewBindings.findChildViewById<CheckBox>(card, R.id.cb_add_on_consent)
                if (consentBox != null) {
                    missingCardId = R.id.ll_add_on_consent
                    val consentLayout =
                        ViewBindings.findChildViewById<LinearLayout>(card, R.id.ll_add_on_consent)
                    if (consentLayout != null) {
                        missingCardId = R.id.recycler_view
                        val recyclerView =
                            ViewBindings.findChildViewById<RecyclerView>(card, R.id.recycler_view)
                        if (recyclerView != null) {
                            missingCardId = R.id.tv_account_offer_title
                            val offerTitle =
                                ViewBindings.findChildViewById<TextView>(card, R.id.tv_account_offer_title)
                            if (offerTitle != null) {
                                missingCardId = R.id.tv_add_on_consent
                                val addOnConsent =
                                    ViewBindings.findChildViewById<TextView>(card, R.id.tv_add_on_consent)
                                if (addOnConsent != null) {
                                    missingCardId = R.id.tv_add_on_title
                                    val addOnTitle =
                                        ViewBindings.findChildViewById<TextView>(card, R.id.tv_add_on_title)
                                    if (addOnTitle != null) {
                                        // card is cast to CardView and, below, the root to
                                        // ConstraintLayout. A layout using other view types throws
                                        // ClassCastException rather than the NullPointerException.
                                        val cardBinding = ProfileHeaderBinding(
                                            card as CardView, consentBox, consentLayout, recyclerView,
                                            offerTitle, addOnConsent, addOnTitle, 3
                                        )
                                        val title =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_select_poi_title)
                                        if (title != null) {
                                            val headerBinding = MultiStateBinding(
                                                view as ConstraintLayout, button, cardBinding, title, 7
                                            )
                                            // This is the only path that returns; every other path
                                            // ends in a throw. binding is therefore non-null
                                            // whenever onCreateView completes.
                                            binding = headerBinding
                                            return headerBinding.root
                                        }
                                        missingId = R.id.tv_select_poi_title
                                        val resourceName = view.resources.getResourceName(missingId)
                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = card.resources.getResourceName(missingCardId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        // Reached when the button or the card is missing, in which case missingId holds
        // btn_select_poi_proceed or cardSelectAccountType respectively.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // footerView and bodyView are cast to ProfileHeaderBinding and Button, matching what
        // onCreateView built. The proceed button gets AccountTypeClickListener index 0 and the
        // consent layout gets index 1.
        super.onViewCreated(view, savedInstanceState)


        ((binding!!.footerView as ProfileHeaderBinding).tvHeader as TextView).typeface =
            AppUtil.getTondoBoldFont(context)
        ((binding!!.footerView as ProfileHeaderBinding).ivHelpArrow as TextView).typeface =
            AppUtil.getTondoBoldFont(context)
        ((binding!!.footerView as ProfileHeaderBinding).tvHeader2 as TextView).typeface =
            AppUtil.getTondoBoldFont(context)
        (binding!!.bodyView as Button).setOnClickListener(AccountTypeClickListener(this, 0))
        ((binding!!.footerView as ProfileHeaderBinding).mainLayout as LinearLayout)
            .setOnClickListener(AccountTypeClickListener(this, 1));


        // Each LiveData gets its own OnboardingObserver, distinguished by index 0 to 3. Observing
        // with viewLifecycleOwner removes them when the view is destroyed, so a recreated view
        // does not add duplicates.
        viewModel.firstLiveData.observe(viewLifecycleOwner, OnboardingObserver(this, 0));
        viewModel.secondLiveData.observe(viewLifecycleOwner, OnboardingObserver(this, 1));
        viewModel.thirdLiveData.observe(viewLifecycleOwner, OnboardingObserver(this, 2));
        viewModel.fourthLiveData.observe(viewLifecycleOwner, OnboardingObserver(this, 3));

        // The request carries channel "RAPP", the current front-end session id, language "001" and
        // the app version from MerchantOptions.
        val dto = GenericRequestDTO()
        dto.setChannel("RAPP")
        dto.setFeSessionId(AppUtil.getFeSessionId())
        dto.setLangId("001")
        dto.setVer(MerchantOptions.appVersion)
        val repository = viewModel.repository
        // The request source built from the repository and dto is wrapped in DeferredResult.
        // MergedCallbacks(viewModel, 8) is attached through doOnSubscribe, and
        // TaskCallback(viewModel, 13) is the subscriber, so both hand their work to the view
        // model.
        DeferredResult.create(androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(18, repository, dto))
            .doOnSubscribe(androidx.core.view.inputmethod.MergedCallbacks(viewModel, 8))
            .subscribe(TaskCallback(viewModel, 13));

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference while the fragment itself may stay alive, for example
        // on the back stack.
        binding = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rb_account_type, R.id.tv_offer_name -> {
                val code: Any? = v?.tag
            }
            R.id.img_info -> {
                val code: Any? = v?.tag
            }
        }


    }

    companion object {
        const val DEFAULT_STATE = 0

    }



}
