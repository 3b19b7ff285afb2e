/*
 * Plays one YouTube video in a full-screen fragment locked to landscape. onCreate reads the video
 * id and seek position from the arguments. onViewCreated ties the player to the fragment's
 * lifecycle, switches it to full screen, and attaches a HomeVideoListener and a full-screen
 * listener. Leaving full screen pops this fragment off the back stack and releases the orientation
 * lock.
 */
package app.training2

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.callbacks2.HomeVideoListener

class FullScreenVideoFragment : BaseUpdateFragment() {

    var videoId: String = ""
    var seekProgress: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, toString() on the null String? gives the text "null".
        videoId = arguments?.getString("video_id").toString()
        // Falls back to 0f both when arguments is null and when the key is absent.
        seekProgress = arguments?.getFloat("seek_progress") ?: 0f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_full_screen_video, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val youTubePlayerView: YouTubePlayerView = view.findViewById(R.id.youtube_player)
        lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.let { player ->
            player.enterFullScreen()
            player.addYouTubePlayerListener(HomeVideoListener(this, 1))
            player.addFullScreenListener(object : YouTubePlayerFullScreenListener {
                override fun onYouTubePlayerEnterFullScreen() {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                override fun onYouTubePlayerExitFullScreen() {
                    // Popping reverses the back-stack entry that added this fragment and returns
                    // to the previous screen; the orientation lock is then released.
                    parentFragmentManager.popBackStack()
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            })
        }
        // Landscape is also requested here directly, without waiting for the enter-full-screen
        // callback.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
