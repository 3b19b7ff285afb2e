package com.ixlevio

import android.speech.tts.TextToSpeech
import app.dialogs2.TtsHolder
import app.react.PromoterReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** JS starts the speech engine through TextToSpeech.initTTS, in the state's language. */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechModuleTest {

    @After
    fun releaseEngine() {
        TtsHolder.tts = null
        TtsHolder.ready = false
    }

    /** The module as the promoter package registers it with the React host. */
    private fun module() = PromoterReactPackage()
        .createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        .first { (it as com.facebook.react.bridge.NativeModule).name == "TextToSpeech" } as TextToSpeechModule

    @Test
    fun initTtsAnswersOnceTheEngineIsReady() {
        val module = module()
        val answers = mutableListOf<Any?>()
        ShadowTextToSpeech.addLanguageAvailability(Locale("ta", "IN"))

        module.initTTS("Tamil Nadu", Callback { answers.add(it[0]) })
        shadowOf(TtsHolder.tts).onInitListener.onInit(TextToSpeech.SUCCESS)

        assertEquals(listOf<Any?>("true"), answers)
        assertTrue(TtsHolder.ready)
        assertEquals(Locale("ta", "IN"), shadowOf(TtsHolder.tts).currentLanguage)

        // A second start finds the engine there and answers whether it is busy speaking.
        module.initTTS("Kerala", Callback { answers.add(it[0]) })
        assertEquals(listOf<Any?>("true", "false"), answers)
    }

    @Test
    fun translateTextWithoutALanguageAnswersEmpty() {
        val module = module()
        val answers = mutableListOf<Any?>()

        module.translateText(null, "hi", "namaste", Callback { answers.add(it[0]) })
        module.translateText("en", null, "namaste", Callback { answers.add(it[0]) })

        assertEquals(listOf<Any?>("", ""), answers)
    }
}
