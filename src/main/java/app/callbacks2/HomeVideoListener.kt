/*
 * Drives YouTube players for two screens chosen by type: 0 treats the given fragment as a
 * HomeFragment and any other value as a FullScreenVideoFragment. When the player is ready, the
 * home player starts playing and swaps its thumbnail for the player view, while the full-screen
 * player only cues its video at a saved position. Only the home player reports play and pause
 * changes, through logVideoEvent.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.core.Keys
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import base.BaseUpdateFragment
import app.training2.FullScreenVideoFragment

class HomeVideoListener(
    val fragment: BaseUpdateFragment,
    val type: Int
) : AbstractYouTubePlayerListener() {


    override fun onReady(youTubePlayer: YouTubePlayer) {
        when(type) {
            0 -> {

                // loadVideo starts playback at once from 0 seconds, and the thumbnail is hidden
                // only after that call.
                youTubePlayer.loadVideo(Keys.youTubeId(), 0f)
                (fragment as HomeFragment).run {
                    tv_video.text = getString(R.string.merchant_app_university)
                    youtubeThumbImgView.visibility = View.GONE
                    youTubePlayerView.visibility = View.VISIBLE
                }
            }
            else -> {
                val videoFragment = fragment as FullScreenVideoFragment
                // cueVideo prepares the video at seekProgress seconds without starting playback.
                youTubePlayer.cueVideo(
                    videoFragment.videoId,
                    videoFragment.seekProgress
                )
            }
        }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        when(type) {
            // event message for home video
            0->{
                // Only paused and playing are logged; buffering, ended and every other state are
                // ignored.
                when (state) {
                    PlayerConstants.PlayerState.PAUSED -> {
                        logVideoEvent("C_HOME_VIDEO_PAUSE")
                    }

                    PlayerConstants.PlayerState.PLAYING -> {
                        logVideoEvent("C_HOME_VIDEO_PLAY")
                    }
                    else -> {

                    }
                }
            }
        }

    }

    // Sends the event with spaces and dashes in its name replaced by underscores
    private fun logVideoEvent(eventName: String) {
        val bundle = Bundle()
        // Neither name passed in contains a space or a dash, so "C_HOME_VIDEO_PAUSE" is sent
        // unchanged.
        val event = Regex("[ -]").replace(eventName, "_")
        bundle.putString("version_name", "25.9.36")
        AnalyticsAndTextHelpers.z(event, bundle)
    }
}
