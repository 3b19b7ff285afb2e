/*
 * Turns full-screen changes of a row's player into VideoConfig events on the holder's view model,
 * using the position kept by PlayerStateTracker. Entering full screen pauses a playing player and
 * posts autoPlay true; leaving posts autoPlay false. Nothing is posted when videoDetail is null.
 */
package app.training2

import app.video.VideoConfig
import com.pridelor.merchant.feature.training.model.VideoDetail
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

class VideoPlayerListener(
    private val videoDetail: VideoDetail?,
    private val listener: YouTubeViewHolder,
    private val player: YouTubePlayer
) : YouTubePlayerFullScreenListener {

    override fun onYouTubePlayerExitFullScreen() {
        val time = PlayerStateTracker.playbackRate
        videoDetail?.let {
            // postValue hands the value to the main thread; if several values are posted before it
            // runs, observers see only the last one.
            listener.viewModel.videoEventData.postValue(
                VideoConfig(
                    startTime = time,
                    videoId = it.videoId,
                    autoPlay = false
                )
            )
        }
    }

    override fun onYouTubePlayerEnterFullScreen() {
        if (PlayerStateTracker.isPlaying) {
            player.pause()
        }
        videoDetail?.let {
            listener.viewModel.videoEventData.postValue(
                VideoConfig(
                    startTime = PlayerStateTracker.playbackRate,
                    videoId = it.videoId,
                    autoPlay = true
                )
            )
        }
    }

}
