/*
 * Reports the end of each banner image request to the adapter. Success and failure both pass the
 * page position to bannerLoadedCallBack, so a failed image reports the same way as a loaded one.
 */
package app.home.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BannerLoadListener(
    val adapter: BannerPagerAdapter,
    val position: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        adapter.bannerLoadedCallBack.invoke(position)
        // Returning false in both methods lets Glide go on with its usual handling of the target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        adapter.bannerLoadedCallBack.invoke(position)
        return false
    }
}
