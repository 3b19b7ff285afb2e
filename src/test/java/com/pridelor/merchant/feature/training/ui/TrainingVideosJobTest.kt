package com.pridelor.merchant.feature.training.ui

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.training2.FullScreenVideoFragment
import app.training2.TrainingVideoFragment
import app.video.TrainingVideoViewModel
import app.video.VideoConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Screen
import testing.StandInMerchant.signIn

/** The training videos that the remote config lists, for the first language. */
@RunWith(RobolectricTestRunner::class)
class TrainingVideosJobTest {
    @Test
    fun theConfiguredVideosOfTheFirstLanguageAreListed() {
        signIn()
        // the remote config service isn't here: the value stands as the config's default
        val video = { id: String, lang: String, order: String ->
            """{"id":"$id","language":"$lang","url":"","title":"Video $id","description":"","videoId":"v$id","thumbnail":"","orderNo":"$order"}""" }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("trainingVideos" to
            """{"trainingVideoData":{"languageList":[{"language":"English"},{"language":"Hindi"}],"videoList":[""" +
            video("1", "English", "2") + "," + video("2", "Hindi", "1") + "," + video("3", "English", "1") + "]}}"))

        val screen = Robolectric.buildActivity(TrainingVideoActivity::class.java).setup().get()
        val videos = Screen.rowsWhen(screen.findViewById(R.id.rv_video)) { it.isNotEmpty() }

        assertEquals("Video 3", videos.first())
        assertTrue(videos.toString(), videos.none { "Video 2" in it })
    }

    @Test
    fun theFullScreenVideoOpensOnceWhenTheAppComesBack() {
        signIn()
        val controller = Robolectric.buildActivity(TrainingVideoActivity::class.java).setup()
        val manager = controller.get().supportFragmentManager
        val list = manager.findFragmentById(R.id.fragment_container_video) as TrainingVideoFragment
        // a player's full-screen request, as VideoPlayerListener posts it
        ViewModelProvider(list).get(TrainingVideoViewModel::class.java).videoEventData.value = VideoConfig(0f, "v1", true)
        shadowOf(Looper.getMainLooper()).idle()

        // the app goes to the background and comes back
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, manager.fragments.count { it is FullScreenVideoFragment })
    }
}
