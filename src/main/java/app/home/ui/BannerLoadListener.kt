package app.home.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.e_2

/**
 * Both overrides report the same position, so the callback runs whichever of the two is called.
 */
class BannerLoadListener(
    val adapter: BannerPagerAdapter,
    val position: Int
) : e_2<Drawable> {

    override fun a(resource: Drawable?) {
        adapter.bannerLoadedCallBack.invoke(position)
    }

    override fun b() {
        adapter.bannerLoadedCallBack.invoke(position)
    }
}
