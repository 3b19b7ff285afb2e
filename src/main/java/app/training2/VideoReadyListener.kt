package app.training2

import com.pridelor.merchant.feature.training.model.VideoDetail
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class VideoReadyListener(
    private val videoDetail: VideoDetail?,
    private val holder: YouTubeViewHolder
) : AbstractYouTubePlayerListener() {

    /**
     * When the player is ready, the video is cued at position 0f only if a video detail exists.
     * The tracker and full-screen listener are attached either way.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        videoDetail?.apply {
            youTubePlayer.cueVideo(videoId, 0f)
        }
        youTubePlayer.addListener(PlayerStateTracker)
        holder.playerView.addFullScreenListener(VideoPlayerListener(videoDetail, holder, youTubePlayer))
    }
}
