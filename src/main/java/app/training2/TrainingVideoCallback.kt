/*
 * Reacts to each delivery of the training list by dismissing the owner's progress indicator and
 * filling its language spinner from the first model's video data. The spinner listener filters
 * owner.videoList by the chosen language, sorts the matches and passes them to owner.showVideos;
 * it opens a dialog when nothing matches. If the first model has no video data, the same dialog
 * appears; an empty list only dismisses progress.
 */
package app.training2

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.training.model.TrainingVideoModel
import com.pridelor.merchant.feature.training.model.VideoDetail

/**
 * Fills the language spinner from the first training model and shows the videos for the selected
 * language, sorted by orderNo.
 */
class TrainingVideoCallback(
    private val owner: TrainingVideoFragment
) : Observer<Any> {

    override fun onChanged(value: Any) {
        // The cast is unchecked: only the List type is checked here, and element types are checked
        // when elements are used.
        @Suppress("UNCHECKED_CAST")
        val trainingData = value as List<TrainingVideoModel>

        owner.dismissProgress()

        if (trainingData.isNotEmpty()) {
            trainingData[0].trainingVideoData?.let { videoData ->

                val availableLanguages = videoData.languageList
                // first() throws if languageList is empty. Otherwise this entry becomes the
                // default, matching the spinner's initial position 0.
                val defaultLanguage = availableLanguages.first()

                owner.selectedLanguage = defaultLanguage.language

                val languageNames = availableLanguages.map {
                    it.language
                }

                // Stored on the owner so the listener can map a spinner position back to a name,
                // since the adapter is built from this same list.
                owner.languageNames = languageNames

                ArrayAdapter(
                    owner.requireContext(),
                    android.R.layout.simple_spinner_item,
                    languageNames
                ).apply {

                    setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item
                    )

                    owner.mSpinner.adapter = this
                }

                owner.mSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {

                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {

                            val selected = owner.languageNames[position]
                            owner.selectedLanguage = selected

                            // Only the exact string "English" gets the e icon; any other name,
                            // null included, gets the h icon.
                            if (selected == "English") {
                                owner.mChangeLang.setImageResource(R.drawable.ic_language_e)
                            } else {
                                owner.mChangeLang.setImageResource(R.drawable.ic_language_h)
                            }

                            val filteredVideos = ArrayList<VideoDetail>()

                            owner.videoList.forEach {
                                // Keeps only exact matches: with the selection "A", videos tagged
                                // "A", "B", "A" keep the first and the third.
                                if (it.language == owner.selectedLanguage) {
                                    filteredVideos.add(it)
                                }
                            }

                            if (filteredVideos.isNotEmpty()) {
                                // Ascending orderNo, and sortedWith is stable, so videos with equal
                                // orderNo keep their list order.
                                val sortedVideos = filteredVideos.sortedWith(
                                    compareBy { VideoDetail ->
                                        VideoDetail.orderNo
                                    }
                                )
                                owner.showVideos(sortedVideos)
                            } else {
                                // The empty list still replaces the adapter, which clears the
                                // previous language's rows before the dialog opens.
                                owner.showVideos(filteredVideos)
                                DialogUtils2.showOkDialog(
                                    owner.getString(R.string.no_video_available),
                                    owner.requireContext()
                                ) { _, _ ->

                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }


                // The listener reads videoList only when a selection arrives, so assigning it
                // after the listener is installed still gives the filter this delivery's videos.
                owner.videoList = videoData.videoList
            } ?: DialogUtils2.showOkDialog(
                owner.getString(R.string.no_video_available),
                owner.requireContext()
            ) { _, _ ->

            }
        }
    }


}
