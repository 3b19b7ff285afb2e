/*
 * Lists training videos by language and opens a chosen one in full screen. onCreateView gets the
 * view model and inflates the layout; onViewCreated finds the list, the spinner and the language
 * icon. onResume shows progress, registers TrainingVideoCallback on the shared training list,
 * requests that list and watches the view model's video events. An event with autoPlay set hides
 * this fragment and adds FullScreenVideoFragment; any other event locks portrait.
 * TrainingVideoCallback writes the public fields and calls showVideos.
 */
package app.training2

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.video.TrainingVideoViewModel
import app.video.VideoConfig
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.training.model.VideoDetail
import com.ralbevex.onboarding.analytics.FirebaseUtil
import task.state.TaskStateStore

class TrainingVideoFragment : BaseUpdateFragment() {

    private lateinit var mRecyclerView: RecyclerView
    lateinit var mSpinner: Spinner
    lateinit var mChangeLang: ImageView
    private lateinit var mAdapter: TrainingVideoAdapter
    private lateinit var mViewModel: TrainingVideoViewModel

    /**
     * Stays null until the first list delivery sets it to the first language.
     */
    var selectedLanguage: String? = null

    /**
     * TrainingVideoCallback replaces it as a whole, and the language filter reads it.
     */
    var videoList: List<VideoDetail> = emptyList()

    var languageNames: List<String?> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.rv_video)
        mSpinner = view.findViewById(R.id.spinner_language)
        mChangeLang = view.findViewById(R.id.iv_change_language)

        val ivBack = view.findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        mRecyclerView.setHasFixedSize(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same instance survives view recreation and is handed to
        // every adapter built in showVideos.
        mViewModel = ViewModelProvider(this).get(TrainingVideoViewModel::class.java)
        FirebaseUtil.logEvent("View_FrgTrainingVdo_Screen")
        return inflater.inflate(R.layout.fragment_training_video, container, false)
    }

    override fun onResume() {
        super.onResume()

        // TrainingVideoCallback dismisses this on every delivery, including an empty list.
        showProgress(requireContext())

        // Each resume registers the list observer again. Observers last until the view is destroyed,
        // and a new observer gets the current value immediately.
        TaskStateStore.completedLiveData
            .observe(viewLifecycleOwner,
                TrainingVideoCallback(
                    this
                )
            )
        // The list comes from the remote config's trainingVideos, asked for once the observer is in place.
        TaskStateStore.requestByType("trainingVideos")

        // Once per view: a second observer would get the last event and open full screen again.
        if (!mViewModel.videoEvent.hasObservers()) mViewModel.videoEvent.observe(viewLifecycleOwner, Observer { tracker ->
            if (tracker is VideoConfig) {
                if (tracker.autoPlay) {
                    // These keys match the ones FullScreenVideoFragment reads in onCreate.
                    val fragment = FullScreenVideoFragment().apply {
                        arguments = Bundle().apply {
                            putString("video_id", tracker.videoId)
                            putFloat("seek_progress", tracker.startTime)
                        }
                    }
                    // hide keeps this fragment and its view alive. Because the transaction is on
                    // the back stack, the popBackStack in FullScreenVideoFragment removes the
                    // player and shows this list again. Nothing happens when activity is null.
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.hide(this@TrainingVideoFragment)
                        ?.add(R.id.fragment_container_video, fragment)
                        ?.addToBackStack(null)
                        ?.commit()
                } else {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        })
    }

    fun showVideos(videos: List<VideoDetail>) {
        // A new adapter is built on every call; its player views observe the fragment's lifecycle,
        // not the view's.
        mAdapter = TrainingVideoAdapter(videos, lifecycle, mViewModel)
        mRecyclerView.adapter = mAdapter
    }
}
