/*
 * Builds the soundbox replacement screen. It shows the signed-in mobile number, the first stored
 * merchant name, up to three language buttons and FAQs fetched over the network. onCreateView
 * looks up each required child view, wraps them in EarningsChartBinding, reads the pending
 * replacement from ImeiLimits, fills and styles the language buttons, and starts the FAQ request,
 * whose result returns through FaqsViewModel's LiveData. Language taps in onClick restyle the
 * buttons with updateLanguageSelection and mark the chosen entry of languageList by zero-based
 * index. The submit and view-all taps hand off to SoundBoxReplacementActivity.loadFragment, and
 * onDestroyView drops the binding.
 */
package soundbox.replace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.ScreenTracker
import app.binding.EarningsChartBinding
import app.callback.Function1Callback
import app.consent.ConsumerAdapter
import app.log.DialogUtils2
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.notification.ui.FunctionObserver
import app.util4.SessionCallback
import app.verification.ThemeDispatchFragment
import collect.MultiViewModelCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel
import com.pridelor.promoter.soundbox.features.replace.models.ReplacePending
import com.pridelor.promoter.soundbox.features.replace.models.getTitle
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity
import com.pridelor.promoter.verification.models.ReplaceInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.OkDialogClickListener
import soundbox.replace.viewmodel.FaqsViewModel
import limits.ImeiLimits
import app.merchant.http.ResponseDataRefC
import app.holder.ResultCallbackLambda
import session.SessionManager
import store.ReplaceData
import store.SoundBoxLanguageListHelper

/**
 * Serves as the click listener for every view wired in onCreateView and as the dialog OK listener,
 * where okClicked closes the host activity.
 */
class SoundBoxPendingReplaceFragment : ThemeDispatchFragment(), OkDialogClickListener, View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var faqsViewModel: FaqsViewModel
    /**
     * Filled in onCreateView from the pending replacement, or empty when that is null; onClick
     * passes indexes 0 to 2 into it through SoundBoxLanguageListHelper.
     */
    lateinit var languageList: ArrayList<LanguageModel>
    /**
     * Non-null only between onCreateView and onDestroyView; updateLanguageSelection dereferences
     * it with !!, so it must only run while the view exists.
     */
    var binding: EarningsChartBinding? = null
    var replacePending: ReplacePending? = null
    /**
     * Read once when the fragment is constructed; onCreateView reads index 0 for the merchant
     * name, so the list needs an entry by then or indexing throws.
     */
    val replaceInfoList: ArrayList<ReplaceInfo> = ReplaceData.replaceInfoList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen view is logged only when the fragment is attached to an activity.
        activity?.let {
            ScreenTracker.logScreenView(it, "View_Frg_S_BoxPending_Replace_Screen", this::class.java.simpleName)
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_soundbox_pending_replace, container, false)

        // Fails like a generated view binding when a required child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val blueBg = findRequiredView<ImageView>(R.id.blue_bg)
        val btnSubmit = findRequiredView<Button>(R.id.btn_sounbox_submit)
        // These lookups, and the two image lookups further down, only confirm the views exist and
        // fail early; their results are not passed to the binding.
        findRequiredView<CardView>(R.id.card_limit)
        findRequiredView<CardView>(R.id.card_soundbox)
        val cardFaqs = findRequiredView<CardView>(R.id.card_soundbox_faqs)
        val cardHelp = findRequiredView<CardView>(R.id.card_soundbox_help)
        val cardLanguage = findRequiredView<CardView>(R.id.card_soundbox_language)
        val clCustDetails = findRequiredView<ConstraintLayout>(R.id.cl_cust_details)
        val clMerDetails = findRequiredView<ConstraintLayout>(R.id.cl_mer_details)
        val clSoundboxDetails = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_details)
        val clSoundboxDetailsParent = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_details_parent)
        val clSoundboxFaqs = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_faqs)
        val clSoundboxFaqsParent = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_faqs_parent)
        val clSoundboxHelpDetails = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_help_details)
        val clSoundboxHelpParent = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_help_parent)
        val clSoundboxLanguageDetails = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_language_details)
        val clSoundboxLanguageParent = findRequiredView<ConstraintLayout>(R.id.cl_soundbox_language_parent)
        val imgHelp = findRequiredView<ImageView>(R.id.imgHelp)
        val imgHelpArrow = findRequiredView<ImageView>(R.id.imgHelpArrow)
        findRequiredView<ImageView>(R.id.imgSoundbox)
        findRequiredView<ImageView>(R.id.imgSoundboxBanner)
        val nestedScrollView = findRequiredView<NestedScrollView>(R.id.nestedScrollView)
        val rvFaqs = findRequiredView<RecyclerView>(R.id.rv_faqs)
        val tvChooseSoundbox = findRequiredView<TextView>(R.id.tvChooseSoundbox)
        val tvCustDetails = findRequiredView<TextView>(R.id.tvCustDetails)
        val tvLanguage1 = findRequiredView<TextView>(R.id.tvLanguage1)
        val tvLanguage2 = findRequiredView<TextView>(R.id.tvLanguage2)
        val tvLanguage3 = findRequiredView<TextView>(R.id.tvLanguage3)
        val tvLanguageViewAll = findRequiredView<TextView>(R.id.tvLanguageViewAll)
        val tvMobileHead = findRequiredView<TextView>(R.id.tvMobileHead)
        val tvMobileValue = findRequiredView<TextView>(R.id.tvMobileValue)
        val tvNameHead = findRequiredView<TextView>(R.id.tvNameHead)
        val tvNameValue = findRequiredView<TextView>(R.id.tvNameValue)
        val tvSoundboxDescription = findRequiredView<TextView>(R.id.tvSoundboxDescription)
        val tvSoundboxDescription2 = findRequiredView<TextView>(R.id.tvSoundboxDescription2)
        val tvSoundboxFaqsTitle = findRequiredView<TextView>(R.id.tvSoundboxFaqsTitle)
        val tvSoundboxHelpSubTitle = findRequiredView<TextView>(R.id.tvSoundboxHelpSubTitle)
        val tvSoundboxHelpTitle = findRequiredView<TextView>(R.id.tvSoundboxHelpTitle)
        val tvSoundboxLanguageSubTitle = findRequiredView<TextView>(R.id.tvSoundboxLanguageSubTitle)
        val tvSoundboxLanguageTitle = findRequiredView<TextView>(R.id.tvSoundboxLanguageTitle)
        val tvSoundboxTitle = findRequiredView<TextView>(R.id.tvSoundboxTitle)

        // The root cast requires the layout's top element to be a ConstraintLayout, and the
        // arguments must follow the binding constructor's parameter order exactly.
        binding = EarningsChartBinding(
            view as ConstraintLayout,
            blueBg,
            btnSubmit,
            cardFaqs,
            cardHelp,
            cardLanguage,
            clCustDetails,
            clMerDetails,
            clSoundboxDetails,
            clSoundboxDetailsParent,
            clSoundboxFaqs,
            clSoundboxFaqsParent,
            clSoundboxHelpDetails,
            clSoundboxHelpParent,
            clSoundboxLanguageDetails,
            clSoundboxLanguageParent,
            imgHelp,
            imgHelpArrow,
            nestedScrollView,
            rvFaqs,
            tvChooseSoundbox,
            tvCustDetails,
            tvLanguage1,
            tvLanguage2,
            tvLanguage3,
            tvLanguageViewAll,
            tvMobileHead,
            tvMobileValue,
            tvNameHead,
            tvNameValue,
            tvSoundboxDescription,
            tvSoundboxDescription2,
            tvSoundboxFaqsTitle,
            tvSoundboxHelpSubTitle,
            tvSoundboxHelpTitle,
            tvSoundboxLanguageSubTitle,
            tvSoundboxLanguageTitle,
            tvSoundboxTitle
        )
        // Scoping the view model to the fragment keeps it, and its LiveData values, across
        // configuration changes and view re-creation while the fragment lives.
        faqsViewModel = ViewModelProvider(this).get(FaqsViewModel::class.java)
        // Taken as a snapshot here; later changes to ImeiLimits.replacePending do not reach this
        // screen until the view is rebuilt.
        replacePending = ImeiLimits.replacePending
        applyTheme("BLUE")
        binding?.actionView?.setOnClickListener(this@SoundBoxPendingReplaceFragment)

        binding?.let { binding ->
            binding.legendI.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.legendJ.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.itemT.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.itemU.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.amountView.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.dateView.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.statusView.setOnClickListener(this@SoundBoxPendingReplaceFragment)
            binding.labelA.setOnClickListener(this@SoundBoxPendingReplaceFragment)
        }
        // Marks the first language as selected by default, matching the highlight that
        // updateLanguageSelection(1) applies to the first button below.
        languageList = replacePending?.languageList ?: arrayListOf()
        SoundBoxLanguageListHelper.selectLanguage(languageList, 0)
        binding?.let { binding ->
            (binding.progressC as TextView).text = SessionManager.getMobileNumber()
            (binding.progressE as TextView).text = replaceInfoList[0].merchantName
            // Branches are checked largest first, so a list of five fills only the first three
            // buttons and a list of two fills the first two; any extra entries stay reachable
            // through view all.
            when {
                languageList.size >= 3 -> {
                    binding.amountView.visibility = View.VISIBLE
                    binding.dateView.visibility = View.VISIBLE
                    binding.statusView.visibility = View.VISIBLE
                    binding.labelA.visibility = View.VISIBLE
                    binding.amountView.text = languageList[0].getTitle()
                    binding.dateView.text = languageList[1].getTitle()
                    binding.statusView.text = languageList[2].getTitle()
                }
                languageList.size >= 2 -> {
                    binding.amountView.visibility = View.VISIBLE
                    binding.dateView.visibility = View.VISIBLE
                    binding.amountView.text = languageList[0].getTitle()
                    binding.dateView.text = languageList[1].getTitle()
                }
                languageList.size >= 1 -> {
                    binding.amountView.visibility = View.VISIBLE
                    binding.amountView.text = languageList[0].getTitle()
                }

                else -> {
                    // With no languages, no button gets text and itemS is hidden instead.
                    binding.itemS.visibility = View.GONE
                }
            }
        }
        // Buttons are restyled whether or not they were made visible above.
        updateLanguageSelection(1)
        // The loader is shown before the request starts.
        activity?.let { DialogUtils2.showLoader(it) }

        // Load the soundbox FAQs
        val callback = MultiViewModelCallback(faqsViewModel, 3)
        // The FAQ service is built on the repository's editMerchantUrl as its base URL.
        val repository = faqsViewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(repository.editMerchantUrl)
            .build()
        // The mapped response and any error go to the same MultiViewModelCallback; only the code
        // passed to each ResultCallbackLambda differs.
        val disposable = (ApiServiceFactory.instance.createService(request, false) as SoundBoxApi)
            .fetchSoundboxFaqs("application/json")
            .compose(RxUtils.compose())
            .map(Function1Callback(ResponseDataRefC.INSTANCE as (Any?) -> Any?, 16))
            .subscribe(
                ConsumerAdapter(ResultCallbackLambda(callback, 13), 25),
                ConsumerAdapter(ResultCallbackLambda(callback, 14), 26)
            )
        // The subscription is held in the repository's lock rather than by the fragment, so this
        // code does not cancel it when the view is destroyed.
        repository.lock.add(disposable)

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed;
        // LiveData hands its latest value to a new observer, so a stored result is shown again
        // after the view is rebuilt.
        faqsViewModel.successLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(FaqsLoadedHandler(this), 17)
        )
        faqsViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SessionCallback.errorDtoHandler, 17)
        )
        // binding was assigned earlier in this method, so it is non-null here.
        return binding!!.root
    }

    override fun okClicked() {
        activity?.finish()
    }

    /**
     * Maps 1, 2 and 3 to the first, second and third language buttons; for example 2 highlights
     * dateView and resets amountView and statusView. Any other value changes nothing.
     */
    fun updateLanguageSelection(selected: Int) {
        when (selected) {
            1 -> {
                highlightLanguage(binding!!.amountView)
                resetLanguageStyle(binding!!.dateView)
                resetLanguageStyle(binding!!.statusView)
            }

            2 -> {
                highlightLanguage(binding!!.dateView)
                resetLanguageStyle(binding!!.amountView)
                resetLanguageStyle(binding!!.statusView)
            }

            3 -> {
                highlightLanguage(binding!!.statusView)
                resetLanguageStyle(binding!!.amountView)
                resetLanguageStyle(binding!!.dateView)
            }
        }
    }

    /**
     * Background and text colour are set separately; a missing context skips the background and a
     * missing activity skips the colour.
     */
    fun highlightLanguage(view: TextView) {
        context?.resources?.let {
            view.background = ResourcesCompat.getDrawable(it, R.drawable.rect_yellow, null)
        }
        activity?.let {
            view.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    /**
     * Reverses highlightLanguage using the same null checks, so a detached fragment leaves the
     * view's style unchanged.
     */
    fun resetLanguageStyle(view: TextView) {
        context?.resources?.let {
            view.background =
                ResourcesCompat.getDrawable(it, R.drawable.rounded_blue_corner_white_bg, null)
        }
        activity?.let {
            view.setTextColor(ContextCompat.getColor(it, R.color.colorPrimaryDark))
        }
    }

    /**
     * The fragment can outlive its view on the back stack, so clearing binding after super
     * releases the old view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Spaces in the event name become underscores, so "Continue Btn" would be logged as
     * "Continue_Btn"; the event names passed in this class contain none.
     */
    private fun logClickEvent(eventName: String) {
        val bundle = Bundle()
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
            .logEvent(eventName.replace(" ", "_"), bundle)
    }

    /**
     * A null view gives a null id, which matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            // The host must be SoundBoxReplacementActivity; any other host makes this cast throw
            // ClassCastException.
            R.id.btn_sounbox_submit -> {
                logClickEvent("Click_S_box_FrgS_BoxReplace_Continue_Btn")
                // The tag is the fragment's class name
                (activity as SoundBoxReplacementActivity).loadFragment(
                    null,
                    EnterImeiFragment(),
                    EnterImeiFragment::class.java.simpleName, true
                )
            }

            // The button number passed to updateLanguageSelection is one more than the list index
            // given to selectLanguage, so tvLanguage1 pairs with index 0.
            R.id.tvLanguage1 -> {
                logClickEvent("Click_S_box_FrgS_BoxReplace_lang_1_Btn")
                updateLanguageSelection(1)
                SoundBoxLanguageListHelper.selectLanguage(languageList, 0)
            }

            R.id.tvLanguage2 -> {
                logClickEvent("Click_S_box_FrgS_BoxReplace_lang_2_Btn")
                updateLanguageSelection(2)
                SoundBoxLanguageListHelper.selectLanguage(languageList, 1)
            }

            R.id.tvLanguage3 -> {
                logClickEvent("Click_S_box_FrgS_BoxReplace_lang_3_Btn")
                updateLanguageSelection(3)
                SoundBoxLanguageListHelper.selectLanguage(languageList, 2)
            }

            // Uses the same activity cast and loadFragment call as the submit branch, so it has
            // the same host requirement.
            R.id.tvLanguageViewAll -> {
                logClickEvent("Click_S_box_FrgS_BoxReplace_view_all_Btn")

                // The tag is the fragment's class name
                (activity as SoundBoxReplacementActivity).loadFragment(
                    null,
                    SoundBoxLanguageFragment(),
                    SoundBoxLanguageFragment::class.java.simpleName, true
                )
            }
        }
    }
}
