package com.pridelor.merchant.feature.training.ui

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
