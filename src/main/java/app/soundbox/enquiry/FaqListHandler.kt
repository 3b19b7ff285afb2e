/*
 * Receives the FAQ list for the soundbox activation fragment and always dismisses its progress
 * indicator. It shows the FAQ section with a new adapter only for a non-empty list; null or empty
 * leaves the section untouched.
 */
package app.soundbox.enquiry

import android.view.View
import com.pridelor.common.SoundBoxFaqAdapter
import com.pridelor.common.SoundBoxQuesAnsDto

class FaqListHandler(
    private val fragment: SoundBoxActivationFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val faqList = value as List<SoundBoxQuesAnsDto>?
        fragment.dismissProgress()
        if (faqList != null && faqList.isNotEmpty()) {
            fragment.binding!!.faqSection.visibility = View.VISIBLE
            fragment.binding!!.faqRecyclerView.adapter = SoundBoxFaqAdapter(faqList)
        }
    }
}
