/*
 * Speaks a queued message once the shared text-to-speech engine has initialised; on failure
 * nothing is spoken and the ready flag is left unchanged.
 */
package app.listeners2

import android.content.Context
import android.speech.tts.TextToSpeech
import app.dialogs2.TtsHolder

class SpeakOnInitListener(
    private val context: Context,
    private val message: String,
    private val language: String
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            TtsHolder.ready = true
            TtsHolder.speak(context, message, language)
        }
    }
}
