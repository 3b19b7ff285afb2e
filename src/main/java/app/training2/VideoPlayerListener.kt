package app.training2

import app.player.listener.PlayerControlListener
import app.video.VideoConfig
import app.youtube2.PlayPauseTask
import app.youtube2.PlayerHost
import com.pridelor.merchant.feature.training.model.VideoDetail
import dispatch.PlayerHandle

/**
 * Turns full-screen enter and exit on an inline player into video events on the ViewModel.
 */
class VideoPlayerListener(
    private val videoDetail: VideoDetail?,
    private val listener: YouTubeViewHolder,
    private val player: PlayerHandle
) : PlayerControlListener {

    override fun onPause() {
        // Read from the shared tracker, so the value may come from another player.
        val time = PlayerStateTracker.playbackRate
        videoDetail?.let {
            // postValue may be called from any thread, and if several posts happen before
            // delivery, only the last is delivered.
            listener.viewModel.videoEventData.postValue(
                VideoConfig(
                    startTime = time,
                    videoId = it.videoId,
                    autoPlay = false
                )
            )
        }
    }

    override fun onResume() {
        if (PlayerStateTracker.isPlaying) {
            // Throws ClassCastException if this handle is not a PlayerHost.
            val playerHost = player as PlayerHost
            playerHost.playerExecutor.post(PlayPauseTask(playerHost, 0))
        }
        videoDetail?.let {
            // autoPlay = true makes TrainingVideoFragment open the full-screen fragment.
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
