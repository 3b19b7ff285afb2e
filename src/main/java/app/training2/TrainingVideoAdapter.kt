/*
 * Shows training videos as list rows, each with a title, a description and an embedded YouTube
 * player. Each created player view observes the given lifecycle. Each bind attaches a
 * VideoReadyListener for that row's video, tracked per holder so that rebinding swaps the listener
 * instead of stacking a second one.
 */
package app.training2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.video.TrainingVideoViewModel
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.training.model.VideoDetail
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class TrainingVideoAdapter(
    private val mVideoList: List<VideoDetail>,
    private val lifecycle: Lifecycle,
    private val mViewModel: TrainingVideoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds at most one entry per holder; an entry is replaced on rebind and is otherwise never
     * removed.
     */
    private val mReadyListeners = HashMap<RecyclerView.ViewHolder, VideoReadyListener>()

    /**
     * This is the only holder type created, which is what lets onBindViewHolder cast every holder
     * to YouTubeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YouTubeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_training_video_item, parent, false)
        // The observer is added once per created view, not once per bind, so recycling adds no
        // further observers.
        lifecycle.addObserver(view.findViewById<YouTubePlayerView>(R.id.youtube_player))
        return YouTubeViewHolder(view, mViewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video = mVideoList[position]
        (holder as YouTubeViewHolder).titleView.text = video?.title
        holder.descView.text = video?.description
        // Every bind replaces the ready listener previously added to the holder's player,
        // so a recycled holder keeps only the one for its current video.
        mReadyListeners.remove(holder)?.let { holder.playerView.removeYouTubePlayerListener(it) }
        val listener = VideoReadyListener(
            video,
            holder
        )
        mReadyListeners[holder] = listener
        holder.playerView.addYouTubePlayerListener(listener)
    }

    override fun getItemCount(): Int = mVideoList.size
}
