/*
 * Shows an intro carousel of four cards in a ViewPager2 and sends the user on to OTP sign-in or to
 * onboarding. onCreate inflates the binding and logs a screen-view event, then calls init, which
 * fills the pager and attaches the click listener. onClick logs a Firebase event for each button.
 * It starts the next screen only when callingPackage is null or appears in a fixed list of package
 * names.
 */
package com.pridelor.merchant.feature.splash.ui

import app.core.AppContextHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.viewpager2.widget.ViewPager2
import app.splash.CardAdapter
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.pridelor.merchant.feature.splash.model.CardItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.ui.OnBoardingActivity
import app.binding.ActivityInfoBinding
import app.util4.CardSpacingDecoration
import app.transform.ScalePageTransformer

/**
 * Handles clicks for both buttons itself through View.OnClickListener, so onClick must tell them
 * apart by view id.
 */
class InfoActivity : BaseUpdateActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before init runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityInfoBinding

    /**
     * Must run after setContentView. Both buttons and the pager come from the binding.
     */
    fun init() {
        binding.nextBtn.setOnClickListener(this)
        binding.signUpBtn.setOnClickListener(this)

        // Each CardItem takes an int followed by four string resource ids. The int alternates 1,
        // 2, 1, 2 across the four cards.
        val cardList =
            arrayListOf<CardItem>().apply {
                add(
                    CardItem(
                        1,
                        R.string.intro_title_1,
                        R.string.intro_title_bold_1,
                        R.string.intro_desc_bold_1,
                        R.string.intro_desc_1,
                    ),
                )
                add(
                    CardItem(
                        2,
                        R.string.intro_title_2,
                        R.string.intro_title_bold_2,
                        R.string.intro_desc_bold_2,
                        R.string.intro_desc_2,
                    ),
                )
                add(
                    CardItem(
                        1,
                        R.string.intro_title_3,
                        R.string.intro_title_bold_3,
                        R.string.intro_desc_bold_3,
                        R.string.intro_desc_3,
                    ),
                )
                add(
                    CardItem(
                        2,
                        R.string.intro_title_4,
                        R.string.intro_title_bold_4,
                        R.string.intro_desc_bold_4,
                        R.string.intro_desc_4,
                    ),
                )
            }

        (binding.viewPager2 as ViewPager2).adapter = CardAdapter(cardList, this@InfoActivity)

        (binding.viewPager2 as ViewPager2).offscreenPageLimit = 1

        // Both values come from getDimension, which returns pixels as floats already scaled for
        // the screen density.
        val nextItemVisibleDimension =
            resources.getDimension(R.dimen.viewpager_next_item_visible)
        val currentItemHorizontalMarginDimension =
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        // The page offset is the visible slice of the next card plus the current card's margin.
        // For example, 20 px plus 16 px gives 36 px, which is passed to ScalePageTransformer
        // together with 0.
        val pageTranslationXDimension =
            nextItemVisibleDimension + currentItemHorizontalMarginDimension
        val pageTransformer: ViewPager2.PageTransformer =
            ScalePageTransformer(pageTranslationXDimension, 0)
        (binding.viewPager2 as ViewPager2).setPageTransformer(pageTransformer)

        // Adds extra item spacing through the pager's inner RecyclerView decoration, on top of the
        // transformer's offset.
        val itemDecoration: ItemDecoration = CardSpacingDecoration(this@InfoActivity)
        (binding.viewPager2 as ViewPager2).addItemDecoration(itemDecoration)
    }

    /**
     * A null view, or an id other than the two button ids, does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.next_btn) {
            // analytics
            val bundle = Bundle()
            // The regex swaps spaces and hyphens for underscores. This literal has none, so the
            // event name stays exactly as written.
            val evenName =
                "[ -]".toRegex().replace("Click_Splash_InfoAct_SignIn_Btn", "_")
            // The version_name parameter is a hard-coded string and does not come from the package
            // info.
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(evenName, bundle)
            // analytics ends

            val intent =
                Intent(this@InfoActivity, OtpActivity::class.java)
            // getCallingPackage is non-null only when this activity was started with
            // startActivityForResult. A plain startActivity launch gives null, which falls into
            // the else branch.
            val packageS = callingPackage
            val listS: Array<String> =
                arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation",
                )
            // only start when there is no calling package or it is a trusted one
            if (packageS != null) {
                if (listS.contains(packageS)) {
                    startActivity(intent)
                }
            } else {
                startActivity(intent)
            }
            // Closes this screen after the package check, so back does not return to the carousel.
            finish()
        }
        // The sign-up path, unlike sign-in, does not call finish, so this screen stays below
        // OnBoardingActivity.
        if (v != null && v.id == R.id.sign_up_btn) {
            // analytics
            val bundle = Bundle()
            val evenName =
                "[ -]".toRegex().replace("Click_Splash_ActInfo_SignUp_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(evenName, bundle)
            // analytics ends
            val intent = Intent(this@InfoActivity, OnBoardingActivity::class.java);
            // OnBoardingActivity reads these extras under the keys isMerchant and appVersion.
            val bundleIntent = Bundle()
            bundleIntent.putBoolean("isMerchant", true)
            bundleIntent.putString("appVersion", "25.9.36")
            intent.putExtras(bundleIntent)
            // Uses the same package gate as the sign-in branch. The list is repeated here, so a
            // change must be made in both places.
            val packageS = callingPackage
            val listS: Array<String> =
                arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation",
                )
            // only start when there is no calling package or it is a trusted one
            if (packageS != null) {
                if (listS.contains(packageS)) {
                    startActivity(intent)
                }
            } else {
                startActivity(intent)
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflates with no parent and then sets the root as the content view, so the binding views
        // exist before init uses them.
        binding = ActivityInfoBinding.inflate(layoutInflater, null)
        setContentView(binding.root)
        val bundleFireBase = Bundle()
        val eventName =
            "[ -]".toRegex().replace("View_Splash_ActInfo_Screen", "_")
        bundleFireBase.putString("version_name", "25.9.36")
        val firebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
        // Logs the screen-view event before init, so it is recorded even if setting up the
        // carousel throws.
        firebaseAnalytics.logEvent(eventName, bundleFireBase)
        init()
    }
}
