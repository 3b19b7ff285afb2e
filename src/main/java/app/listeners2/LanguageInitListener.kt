/*
 * Finishes text-to-speech setup: after a successful engine init it selects the requested language
 * for India when the engine reports it available, marks the shared engine ready and sends "true"
 * to the handler.
 */
package app.listeners2

import android.speech.tts.TextToSpeech
import app.dialogs2.TtsHolder
import java.util.Locale

class LanguageInitListener(
    private val language: String,
     eventHandler: ListenerCallback
)
    : TextToSpeech.OnInitListener {
    private val eventHandler : ListenerCallback = eventHandler

    /**
     * A failed init sends no event; a rejected language still marks the engine ready with its
     * previous language.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {

            // Setting speech language or audio languages
            if (TtsHolder.tts!!.isLanguageAvailable(
                    Locale(
                        language,
                        "IN"
                    )
                ) >= TextToSpeech.LANG_AVAILABLE
            ) {
                TtsHolder.tts?.language = Locale(language, "IN")
            }
            TtsHolder.ready = true
            this.eventHandler.onEvent(true.toString())
        }
    }

}
