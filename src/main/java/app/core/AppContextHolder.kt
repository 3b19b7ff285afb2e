package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.google.firebase.analytics.FirebaseAnalytics

// Hands out the application context to code that has none of its own; an instance is the Glide
// transcoder that draws a decoded SVG as a PictureDrawable.
class AppContextHolder : ResourceTranscoder<SVG, PictureDrawable> {

    /** The app's Firebase Analytics, which screens log their events to through MerchantApplication.helper. */
    val mFirebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(getContext())

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
        SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))

    companion object {

        // The running process's Application, as the framework keeps it.
        @SuppressLint("PrivateApi")
        private fun application(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

        @JvmStatic
        fun getContext(): Context = application()

        @JvmStatic
        fun getAppContext(): Context = application()

        @JvmStatic
        fun appContext(): Context = application()

        @JvmStatic
        fun context(): Context = application()

        @JvmStatic
        fun applicationContext(): Context = application()

        val appContext: Context
            @JvmName("appContextValue") get() = application()
    }
}
