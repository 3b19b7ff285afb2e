package app.training2

import com.pridelor.merchant.feature.training.model.VideoDetail
import dispatch.PlayerHandle
import app.player.listener.AbstractPlayerListener
import app.youtube2.VideoCueTask
import youtube2.WebPlayer

class VideoReadyListener(
    private val videoDetail: VideoDetail?,
    private val holder: YouTubeViewHolder
) : AbstractPlayerListener() {

    /**
     * When playback ends, a VideoCueTask at position 0f is posted to the player's handler only if
     * a video detail exists. The tracker and item listener are attached either way.
     */
    override fun onVideoEnd(youTubePlayer: PlayerHandle) {
        videoDetail?.apply {
            val player = youTubePlayer as WebPlayer
            player.handler.post(VideoCueTask(player, videoId, 0f, 0))
        }
        val player = youTubePlayer as WebPlayer
        player.addListener(PlayerStateTracker)
        (holder.playerView.b.b.b as MutableSet<Any>).add(VideoPlayerListener(videoDetail, holder, player))
    }
}
