package app.dialogs2

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * The one text-to-speech engine the app speaks with; ready once its init succeeded.
 */
object TtsHolder {

    @JvmStatic
    var tts: TextToSpeech? = null

    @JvmStatic
    var ready: Boolean = false

    // True while the engine is speaking.
    @JvmStatic
    val busy: Boolean
        get() = tts?.isSpeaking == true

    // Speaks the message in the language (an Indian locale of it when the engine has one),
    // replacing whatever is being spoken.
    @JvmStatic
    fun speak(context: Context, message: String, language: String) {
        val engine = tts ?: return
        if (!ready) return
        val locale = Locale(language, "IN")
        if (engine.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
            engine.language = locale
        }
        engine.speak(message, TextToSpeech.QUEUE_FLUSH, null, context.packageName)
    }
}
