/*
 * Takes a FAQ list for the subscription screen and dismisses the progress indicator first. When
 * the list has items, it shows the FAQ container and binds a new SoundBoxFaqAdapter to the
 * recycler view. A null or empty list leaves the section untouched.
 */
package app.soundbox.subscription

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.common.SoundBoxFaqAdapter
import com.pridelor.common.SoundBoxQuesAnsDto
import kotlin.jvm.internal.Lambda

class SoundBoxFaqListHandler(val fragment: SoundBoxSubscriptionFragment) : Lambda<Any>(1),
    Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val itemList = p1 as List<SoundBoxQuesAnsDto>?
        fragment.dismissProgress()
        if (itemList == null || itemList.isEmpty()) return Unit
        fragment.binding!!.faqContainer.setVisibility(View.VISIBLE)
        val recyclerView: RecyclerView = fragment.binding!!.faqRecyclerView

        recyclerView.adapter = SoundBoxFaqAdapter(itemList)
        return Unit
    }
}
