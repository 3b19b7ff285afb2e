/*
 * Chooses a translation target from text-to-speech language support and starts the translation
 * through DialogUtils2, downloading the translation model first when needed. Mode 0 ignores its
 * argument and checks the stored language; any other mode expects a Boolean saying whether the
 * model is present and, when it is not, downloads it and reruns the choice as a new mode-0
 * instance. In both modes an unsupported language, missing voice data or an engine that is not
 * ready makes "hi" the target.
 */
package app.listeners2

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import app.dialogs2.DialogUtils2
import app.dialogs2.TtsHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.util.Locale

class SpeechRequestFunction(
    private val mode:Int,
    private val context: Context,
    private val language: String,
    private val text: String,
    private val sourceLanguage: String,
    private val eventHandler:ListenerCallback

) : Function1<Any?, Unit> {
    /**
     * Takes language before context, unlike the primary constructor, and maps them to mode 1 with
     * sourceLanguage set to "en".
     */
    constructor(language: String,
                context: ReactApplicationContext,
                text: String,
                eventHandler:ListenerCallback):this(1,context,language,text,"en",eventHandler)
    override fun invoke(result: Any?) {

        when(mode) {
            0 -> {
                var languageDownloaded = false

                // Only a ready engine is queried; otherwise the target falls back at once.
                if (TtsHolder.ready/*checking if TextToSpeech init was success*/) {

                    //Checking if the audio language is in languages supported by tts
                 when (TtsHolder.tts!!.isLanguageAvailable(
                     Locale(
                         language,
                         "IN"
                     )
                 )) {
                     // Missing voice data leaves languageDownloaded false, so it is treated like
                     // an unsupported language.
                     TextToSpeech.LANG_MISSING_DATA->{

                     }
                     TextToSpeech.LANG_NOT_SUPPORTED->{
                         languageDownloaded =  false
                     }
                     else-> {
                         languageDownloaded = true
                     }
                 }
                } else {
                    languageDownloaded = false
                }
                if (languageDownloaded) {
                    DialogUtils2.translate(
                        context,
                        text,
                        language,
                        sourceLanguage,
                        eventHandler

                    )
                } else {
                    // translating text to Hindi
                    DialogUtils2.translate(
                        context,
                        text,
                        "hi",
                        sourceLanguage,
                        eventHandler

                    )
                }
                return
            }

            else->{

                // Any non-Boolean argument throws ClassCastException here.
                val model = result as Boolean
                var languageDownloaded = false

                // An empty language skips both branches, so the handler is never called.
                if (model && language != "") {

                    //checking if text to speech init was successful
                    if (TtsHolder.ready) {

                        //Checking if the audio language is in languages supported by tts
                        when (TtsHolder.tts!!.isLanguageAvailable(
                            Locale(
                                text,
                                "IN"
                            )
                        )) {
                            TextToSpeech.LANG_MISSING_DATA->{

                            }
                            TextToSpeech.LANG_NOT_SUPPORTED->{
                                languageDownloaded =  false
                            }
                            else-> {
                                languageDownloaded = true
                            }
                        }

                    }
                    // Here the availability check used text as the locale, and text or "hi"
                    // becomes the argument after sourceLanguage.
                    if (languageDownloaded) {
                        DialogUtils2.translate(
                            context,
                            sourceLanguage,
                            text,
                            language,
                            eventHandler

                        )
                    } else {
                        // translating text to Hindi
                        DialogUtils2.translate(
                            context,
                            sourceLanguage,
                            "hi",
                            language,
                            eventHandler

                        )
                    }

                } else if (language != "") {

                    try {

                        // fetch the model for the target language, then run again in mode 0
                        val modelManager = RemoteModelManager.getInstance()
                        // The remote model is built for text, the same code the availability check
                        // uses as its locale.
                        val targetModel = TranslateRemoteModel.Builder(text).build()
                        // requireWifi makes the download wait for a Wi-Fi connection.
                        val task = modelManager.download(targetModel, DownloadConditions.Builder().requireWifi().build())
                        // The mode-0 instance gets text, sourceLanguage and language in rotated
                        // positions, so it checks Locale(text, "IN") and makes the same translate
                        // call the present-model branch would; a failed download reports through
                        // ErrorEventListener.
                        task.addOnSuccessListener(FunctionAdapter(SpeechRequestFunction(0,context,text,sourceLanguage,language,eventHandler), 6))
                            .addOnFailureListener(
                                ErrorEventListener(eventHandler, 1)
                            )
                    } catch (e: Exception) {
                        // Exceptions thrown while starting the download send the same constant
                        // string a failed download sends.
                        eventHandler.onEvent("00000")
                    }
                }
            }
        }


    }
}
