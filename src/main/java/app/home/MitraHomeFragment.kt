/*
 * Builds the home screen: a pager of pages switched by a bottom navigation bar, under a toolbar
 * with profile, bell, language and add-device controls. onCreateView looks up every required view
 * by id and packs them into ToolbarBinding. onViewCreated then attaches the pager adapter, the
 * click, key and page listeners, a profile request and the view model observers, and registers
 * with TranslationManager. onDestroyView undoes the pager and TranslationManager registrations in
 * reverse. The binding field links all of these and is null outside the view lifecycle, so
 * anything that reads it has to run between onCreateView and onDestroyView.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.SoundboxLanguageSelectBinding
import app.binding.ToolbarBinding
import app.ui3.MitraHomePageFragment
import app.ui3.HomePagerAdapter
import app.observer.AppStateViewModel
import app.observer.ResponseObserver
import app.request2.LanguageChangeListener
import app.request2.ReadyListenerCallback
import app.request2.RequestHolder
import app.dispatch.TranslationManager
import app.common2.CommonUtils2
import app.debitcard.ui2.FunctionObserver
import app.dbt.DialogClickHandler
import app.config.BooleanFlags
import reactive.DeferredResult
import app.ui.account.AccountFragment
import androidx.core.view.inputmethod.MergedCallbacks
import io.reactivex.internal.operators.single.SingleCreate
import com.zalmevex.apblib.BaseEventFragment

class MitraHomeFragment : BaseEventFragment(), LanguageChangeListener {
    var binding: ToolbarBinding? = null
    lateinit var pagerAdapter: HomePagerAdapter
    lateinit var languageIcon: AppCompatImageView
    lateinit var bellIcon: AppCompatImageView
    lateinit var addDeviceText: TextView
    lateinit var unreadView: View
    lateinit var profileImage: AppCompatImageView
    /**
     * Held as a field so that onDestroyView can unregister the same instance that onViewCreated
     * registered on the pager.
     */
    val pageChangeCallback = PageChangeListener(this)



    val keyListener = DialogClickHandler(this, 7)
    /**
     * The view model is created on the first read of value, which is in onViewCreated. Later reads
     * return that same instance.
     */
    val viewModelLazy: Lazy<AppStateViewModel> = createViewModelLazy(
        AppStateViewModel::class,
        ClickTrackLambda(ViewModelOwnerLambda(this, 0), 0)::viewModelStore,
        factoryProducer = null
    )
    val homeListener = DialogCancelListener(this, 0)
    /**
     * Added to TranslationManager at most once per fragment instance, guarded by the null check in
     * onViewCreated.
     */
    private var readyListener: ReadyListenerCallback? = null
    /**
     * Kept so that onDestroyView removes exactly the instance that onViewCreated added to
     * TranslationManager.observers.
     */
    private var observerCallback: RequestHolder? = null
    /**
     * Kept so that onDestroyView removes exactly the instance that onViewCreated added to
     * TranslationManager.pendingCallbacks.
     */
    private var pendingRefreshCallback: RequestHolder? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getInt("key_current_tab")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false: the container only supplies layout params, and the
        // fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_mitra_home, container, false)
        // missingId always holds the id of the top-level view being looked up, so the final throw
        // can name the one that was not found.
        var missingId = R.id.ll_new_design
        val newDesignLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_new_design)
        if (newDesignLayout != null) {
            missingId = R.id.newHometool
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.newHometool)
            if (toolbarView != null) {
                // Views inside the toolbar are tracked in their own variable, because their names
                // are resolved against toolbarView's resources.
                var missingToolbarId = R.id.imgProfile
                val imgProfile = ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.imgProfile)
                if (imgProfile != null) {
                    missingToolbarId = R.id.iv_bell
                    val ivBell = ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.iv_bell)
                    if (ivBell != null) {
                        missingToolbarId = R.id.ivSelectLanguage
                        val ivSelectLanguage =
                            ViewBindings.findChildViewById<AppCompatImageView>(toolbarView, R.id.ivSelectLanguage)
                        if (ivSelectLanguage != null) {
                            missingToolbarId = R.id.tvAddDeviceHome
                            val tvAddDeviceHome = ViewBindings.findChildViewById<TextView>(toolbarView, R.id.tvAddDeviceHome)
                            if (tvAddDeviceHome != null) {
                                missingToolbarId = R.id.view_unread
                                val viewUnread = ViewBindings.findChildViewById<View>(toolbarView, R.id.view_unread)
                                if (viewUnread != null) {
                                    // The five toolbar children are wrapped into a nested binding,
                                    // which ToolbarBinding then holds as ivDownloadMenu.
                                    val toolbarBinding = SoundboxLanguageSelectBinding(
                                        toolbarView as ConstraintLayout,
                                        imgProfile,
                                        ivBell,
                                        ivSelectLanguage,
                                        tvAddDeviceHome,
                                        viewUnread
                                    )
                                    missingId = R.id.tab_layout
                                    val tabLayout = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.tab_layout)
                                    if (tabLayout != null) {
                                        missingId = R.id.view_pager
                                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                                        if (viewPager != null) {
                                            // Built only once the new-design layout, the toolbar
                                            // binding, the bottom navigation and the pager have
                                            // all been found.
                                            val homeBinding = ToolbarBinding(
                                                view as ConstraintLayout,
                                                newDesignLayout,
                                                toolbarBinding,
                                                tabLayout,
                                                viewPager,
                                                5
                                            )
                                            // Stored in a field so that onViewCreated,
                                            // onSaveInstanceState, updateTabTitles and
                                            // onDestroyView can reach the views.
                                            binding = homeBinding
                                            return homeBinding.root
                                        }
                                    }
                                    // Example: if tab_layout is found but view_pager is not,
                                    // missingId is view_pager and the message names it.
                                    throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                    )
                                }
                            }
                        }
                    }
                }
                // Example: if imgProfile and iv_bell exist but ivSelectLanguage is missing, the
                // message names ivSelectLanguage.
                throw NullPointerException(
                    "Missing required view with ID: " + toolbarView.resources.getResourceName(missingToolbarId)
                )
            }
        }
        // Reached when ll_new_design or newHometool is absent, and names whichever of the two was
        // being looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both RequestHolder entries are removed and nulled, so the next onViewCreated can add
        // fresh ones without leaving stale entries that point at a dead view.
        observerCallback?.let { TranslationManager.observers.remove(it) }
        observerCallback = null
        pendingRefreshCallback?.let { TranslationManager.pendingCallbacks.remove(it) }
        pendingRefreshCallback = null

        // Needs a binding from a successful onCreateView. The pager is unregistered before its
        // adapter is cleared.
        with(binding!!){
            (tvToolbarTitle as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)

            // Properly clean up timer fragments
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is MitraHomePageFragment) {
                    // Time on each MitraHomePageFragment is logged before its view goes away, then
                    // startTime is reset to 0.
                    fragment.screenTimeTracker?.logTimeSpent()
                    fragment.screenTimeTracker?.startTime = 0L
                } else if (fragment is AccountFragment) {
                   // AccountFragment pages reset their screen time through their own method
                   // instead of through a tracker.
                   fragment.resetScreenTime()
                }
            }
            (tvToolbarTitle as ViewPager2).adapter = null
            binding = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.let {
            // The current pager index is saved only while a view exists. Before onCreateView or
            // after onDestroyView nothing is written.
            outState.putInt("key_current_tab", (it.tvToolbarTitle as ViewPager2).currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a valid session the method returns early: no adapter, listeners, observers or
        // TranslationManager registrations are set up.
        if (!CommonUtils2.hasValidSession()) return
        if(isAdded){
            binding?.let {b->
                if((b.tvToolbarTitle as ViewPager2).adapter===null){
                    // The toolbar controls are read from the nested binding's fields as they are
                    // named there. For example, btnSubmit is the profile image and rvLanguage is
                    // the bell.
                    profileImage = (b.ivDownloadMenu as SoundboxLanguageSelectBinding).btnSubmit as AppCompatImageView
                   bellIcon = (b.ivDownloadMenu as SoundboxLanguageSelectBinding).rvLanguage as AppCompatImageView
                    languageIcon = (b.ivDownloadMenu as SoundboxLanguageSelectBinding).tvPreferredLanguage as AppCompatImageView
                    addDeviceText = (b.ivDownloadMenu as SoundboxLanguageSelectBinding).tvEnterYourLabel as TextView
                    unreadView = (b.ivDownloadMenu as SoundboxLanguageSelectBinding).tvLabel
                    pagerAdapter = HomePagerAdapter(this)
                    (binding!!.tvToolbarTitle as ViewPager2).adapter = pagerAdapter
                    // The root is made focusable and focused so that key events reach
                    // BackKeyListener.
                    this.view?.apply {
                        isFocusableInTouchMode = true
                        requestFocus()
                        setOnKeyListener(BackKeyListener(this@MitraHomeFragment))
                    }
                    // A stored language name is passed to TranslationManager in lower case only
                    // when it is not blank. An empty default skips the call.
                    val targetLang = AppUtils2.getString("dalnelinLanguageName","")
                    if(targetLang.isNotBlank()){
                        TranslationManager.setTargetLanguage(requireActivity(), targetLang.lowercase())
                    }
                    updateTabTitles()
                    // The flag defaults to false, so the language icon stays hidden unless the
                    // flag has been stored as true.
                    val showDalnelin=AppUtils2.getBoolean("ENABLEVITRA",false)
                    languageIcon.visibility = if (showDalnelin) View.VISIBLE else View.GONE
                    (binding!!.ivBack as LinearLayoutCompat).visibility=View.VISIBLE

                    // All four toolbar controls share one listener class, and the second argument
                    // (0 to 3) tells them apart.
                    profileImage.setOnClickListener(HomeClickListener(this,0))
                    languageIcon.setOnClickListener(HomeClickListener(this,1))
                    bellIcon.setOnClickListener(HomeClickListener(this,2))
                    addDeviceText.setOnClickListener(HomeClickListener(this,3))

                    pagerAdapter = HomePagerAdapter(this)
                    (b.tvToolbarTitle as ViewPager2).adapter = pagerAdapter


                    (b.tvToolbarTitle as ViewPager2).offscreenPageLimit = 4

                    (b.tvToolbarTitle as ViewPager2).isSaveEnabled = false
                    (b.tvToolbarTitle as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
                    (b.toolbar as BottomNavigationView).setOnItemSelectedListener(MergedCallbacks(this, 5))
                    val viewModel =viewModelLazy.value
                    val repository = viewModel.profileRepository
                    // The profile request is built on the view model's profileRepository, and its
                    // result goes to a ResponseObserver bound to the same view model.
                    val profileRequest: DeferredResult = SingleCreate(MergedCallbacks(repository, 7))
                    profileRequest.subscribe(ResponseObserver(viewModel, 2))
                    AppUtils2.putString("IMEINUMBER", AppUtil.getImei(requireActivity()))

                    // These three preferences are reset each time the setup block runs.
                    AppUtils2.putBoolean("SHOWSURAKSHASCREEN",BooleanFlags.FALSE_VALUE)
                    AppUtils2.putBoolean("SHOWORDERCARD",BooleanFlags.FALSE_VALUE)
                    AppUtils2.putBoolean("SHOWISSUECARD",BooleanFlags.FALSE_VALUE)
                }
                // These observers are added on every onViewCreated that passes the session check,
                // not only during first setup. viewLifecycleOwner removes them when the view is
                // destroyed.
                viewModelLazy.value.run {
                    dataLiveEvent.observe(viewLifecycleOwner,FunctionObserver(ToastLambda(this@MitraHomeFragment,0), 1))
                    successLiveEvent.observe(viewLifecycleOwner,FunctionObserver(ToastLambda(this@MitraHomeFragment,1), 1))
                    errorLiveEvent.observe(viewLifecycleOwner,FunctionObserver(ToastLambda(this@MitraHomeFragment,2), 1))
                }

            }
        }
        if (readyListener == null) {
            val listener = ReadyListenerCallback(this)
            readyListener = listener
            TranslationManager.addListener(listener)
        }
        // A new RequestHolder is added on every onViewCreated and removed again in onDestroyView.
        val callback = RequestHolder(this)
        observerCallback = callback
        TranslationManager.observers.add(callback)
        val refreshCallback = RequestHolder(this)
        pendingRefreshCallback = refreshCallback
        TranslationManager.pendingCallbacks.add(refreshCallback)
        // When translations have already loaded, the tab titles are refreshed at once instead of
        // waiting for a callback.
        if (TranslationManager.translations != null) {
            updateTabTitles()
        }
    }

    /**
     * Does nothing when the fragment is detached or has no binding. The titles change only when
     * the bottom menu has exactly four items, and each item takes the translation of its own
     * string resource: item 0 uses new_home, item 3 uses account.
     */
    fun updateTabTitles() {
        if (!isAdded) return
        binding?.let { binding ->
            val bottomNav = binding.toolbar as BottomNavigationView
            val menu = bottomNav.menu

            // Ensure we have the expected number of menu items
            if (menu.size() == 4) {
                // Update menu item titles with translations
                menu.getItem(0).title = TranslationManager.translate(getString(R.string.new_home))
                menu.getItem(1).title = TranslationManager.translate(getString(R.string.transactions))
                menu.getItem(2).title = TranslationManager.translate(getString(R.string.earnings))
                menu.getItem(3).title = TranslationManager.translate(getString(R.string.account))
            }
        }
    }

}
