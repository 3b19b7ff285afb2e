/*
 * Holds one list row's YouTube player, title and description views, each looked up once when the
 * holder is built, plus the TrainingVideoViewModel passed in.
 */
package app.training2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.video.TrainingVideoViewModel

class YouTubeViewHolder(itemView: View,internal val viewModel: TrainingVideoViewModel) : RecyclerView.ViewHolder(itemView) {
    /**
     * VideoReadyListener attaches its full-screen listener to this view once the player is ready.
     */
    internal val playerView: YouTubePlayerView = itemView.findViewById(R.id.youtube_player)
    internal val titleView: TextView = itemView.findViewById(R.id.tv_title)
    internal val descView: TextView = itemView.findViewById(R.id.tv_desc)
}
