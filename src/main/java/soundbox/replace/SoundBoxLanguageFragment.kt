/*
 * Shows the language selection step of the sound-box replacement flow. onCreateView inflates the
 * binding, records a screen view and builds a LanguageAdapter. It fills the adapter from
 * SoundBoxLanguageListHelper and attaches it to the recycler view. The submit button logs an
 * analytics event and asks the hosting SoundBoxReplacementActivity to load EnterImeiFragment;
 * onDestroyView releases the binding.
 */
package soundbox.replace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.SoundboxLanguageSelectBinding
import app.analytics2.ScreenTracker
import analytics.AppHelpers
import app.language2.LanguageAdapter
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel
import store.SoundBoxLanguageListHelper
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp

class SoundBoxLanguageFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! accesses hold only between those
     * two calls.
     */
    var binding: SoundboxLanguageSelectBinding? = null
    lateinit var languageList: ArrayList<LanguageModel>
    lateinit var soundBoxLanguageAdapter: LanguageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = SoundboxLanguageSelectBinding.inflate(inflater, container)
        activity?.let {
            ScreenTracker.trackScreen(
                it,
                "View_Frg_S_BoxReplace_Lang_Select_Screen",
                SoundBoxLanguageFragment::class.java.simpleName
            )
            // The selection lambda ignores its arguments, so picking a language changes no state
            // in this fragment.
            soundBoxLanguageAdapter = LanguageAdapter(it){ selectedItem, _ ->
            }
        }
        binding!!.btnSubmit.setOnClickListener(this)
        (binding!!.rvLanguage as RecyclerView).layoutManager = LinearLayoutManager(activity)
        languageList = SoundBoxLanguageListHelper.languageList
        // Replace the adapter's backing list with the language list
        val items = soundBoxLanguageAdapter.languageModels
        // Clearing first keeps the backing list from holding the languages twice when the view is
        // created again; an empty list needs no clear.
        if (items.size > 0) {
            items.clear()
        }
        items.addAll(languageList)
        (binding!!.rvLanguage as RecyclerView).adapter = soundBoxLanguageAdapter
        soundBoxLanguageAdapter.submitList(languageList)

        // The theme is set only when the host's simple class name equals
        // SoundBoxReplacementActivity, ignoring case, and the host is also an instance of that
        // class.
        if ((activity?.javaClass?.simpleName?.let { "SoundBoxReplacementActivity".equals(it, ignoreCase = true) } == true))
            if (activity is SoundBoxReplacementActivity) {
                (activity as SoundBoxReplacementActivity?)?.applyTheme("WHITE")
            }
        return binding!!.asConstraintLayout()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The event name contains no spaces, so the Regex replace returns it unchanged as the
            // logged event name. The cast below requires the host to be
            // SoundBoxReplacementActivity.
            R.id.btn_submit -> {
                val bundle1 = AppHelpers.createBundle("Click_S_box_FrgSBReplace_Lang_Conti_Btn", "eventType",
                    "Click_S_box_FrgSBReplace_Lang_Conti_Btn", "eventName")
                val event1 =
                    Regex(" ").replace("Click_S_box_FrgSBReplace_Lang_Conti_Btn", "_")
                bundle1.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(event1, bundle1)


                (activity as SoundBoxReplacementActivity).loadFragment(
                    null,
                    EnterImeiFragment(),
                    EnterImeiFragment::class.java.simpleName,true
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding destroyed views while the
        // fragment object itself lives on.
        binding = null
    }
}
