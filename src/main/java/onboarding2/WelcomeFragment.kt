/*
 * Shows the onboarding welcome screen: a swipeable pager of four intro cards with a linked radio
 * group, plus sign-in and sign-up buttons. onCreateView inflates the binding and logs a
 * screen-view event. onViewCreated wires both buttons to this fragment's onClick and sets up the
 * pager. onClick logs an analytics event for the pressed button, then hands the host activity to
 * ModuleRouter with a module key. The binding is state shared across these methods and exists only
 * between onCreateView and onDestroyView.
 */
package onboarding2

import androidx.viewpager2.widget.ViewPager2
import android.widget.RadioGroup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.splash.model.CardItem
import com.google.firebase.analytics.FirebaseAnalytics

import analytics.AppHelpers
import app.binding.ActivityInfoBinding
import app.core.AppContextHolder
import app.deeplink.ModuleRouter
import app.onboarding.RadioCheckListener2
import app.splash.CardAdapter
import app.transform.ScalePageTransformer
import app.util4.CardSpacingDecoration

@StabilityInferred(parameters = 0)
class WelcomeFragment : Fragment(), View.OnClickListener {

    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads in onViewCreated depend on
     * that order.
     */
    private var binding: ActivityInfoBinding? = null

    /**
     * Both buttons share this listener, so the branch is picked by the clicked view's id; any
     * other id, or a null view, does nothing.
     */
    override fun onClick(view: View?) {

        if (view?.id == R.id.next_btn) {
            val activity = activity ?: return
            val bndl = AppHelpers.createBundle(
                "C_MER_SIGNIN", "eventType",
                "C_MER_SIGNIN", "eventName"
            )

            // The regex turns spaces and hyphens into underscores; C_MER_SIGNIN has neither, so
            // the logged name is C_MER_SIGNIN unchanged.
            val eventName =
                Regex("[ -]").replace("C_MER_SIGNIN", "_")

            bndl.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                .logEvent(eventName, bndl)

            ModuleRouter.routeModule("mer_login", activity, null)
        }

        if (view?.id == R.id.sign_up_btn) {
            val bndl = AppHelpers.createBundle(
                "C_MER_SIGNUP", "eventType",
                "C_MER_SIGNUP", "eventName"
            )

            val eventName =
                Regex("[ -]").replace("C_MER_SIGNUP", "_")

            bndl.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                .logEvent(eventName, bndl)

            // Unlike the sign-in branch, the activity is checked only after logging, so a detached
            // fragment still records C_MER_SIGNUP but does not route.
            val activity = getActivity() ?: return
            ModuleRouter.routeModule("mer_self_onboarding", activity, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ActivityInfoBinding.inflate(inflater, container)
        val root = binding!!.root

        val bndl = Bundle()

        val eventName =
            Regex("[ -]").replace("V_SIGNIN_SCREEN", "_")

        bndl.putString("version_name", "25.9.36")
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bndl)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here; any binding!! read
        // after this point would throw.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.nextBtn.setOnClickListener(this)
        // After the buttons are wired, the pager gets a CardAdapter over four CardItems, each with
        // its own title, bold title, bold description and description strings. The radio group
        // gets a RadioCheckListener2 tied to this fragment.
        binding!!.signUpBtn.setOnClickListener(this)

        (binding!!.viewPager2 as ViewPager2).adapter = CardAdapter(
            arrayListOf(
                CardItem(
                    1,
                    R.string.intro_title_1,
                    R.string.intro_title_bold_1,
                    R.string.intro_desc_bold_1,
                    R.string.intro_desc_1
                ),
                CardItem(
                    2,
                    R.string.intro_title_2,
                    R.string.intro_title_bold_2,
                    R.string.intro_desc_bold_2,
                    R.string.intro_desc_2
                ),
                CardItem(
                    1,
                    R.string.intro_title_3,
                    R.string.intro_title_bold_3,
                    R.string.intro_desc_bold_3,
                    R.string.intro_desc_3
                ),
                CardItem(
                    2,
                    R.string.intro_title_4,
                    R.string.intro_title_bold_4,
                    R.string.intro_desc_bold_4,
                    R.string.intro_desc_4
                )
            ),
            requireActivity()
        )

        (binding!!.radioGroup as RadioGroup).setOnCheckedChangeListener(
            RadioCheckListener2(
                this,
                4
            )
        )

        (binding!!.viewPager2 as ViewPager2).offscreenPageLimit = 1

        val nextItemVisibleDp = resources.getDimension(R.dimen.viewpager_next_item_visible)
        val currentItemHorizontalMarginDp =
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        // getDimension returns pixels. The two sizes are summed, so 24 px visible plus 16 px
        // margin gives 40 px, and that sum is the offset given to ScalePageTransformer.
        val pageTranslationXForScaleDp = nextItemVisibleDp + currentItemHorizontalMarginDp

        (binding!!.viewPager2 as ViewPager2).setPageTransformer(
            ScalePageTransformer(
                pageTranslationXForScaleDp,
                1
            )
        )

        (binding!!.viewPager2 as ViewPager2).addItemDecoration(CardSpacingDecoration(requireActivity()))
    }
}
