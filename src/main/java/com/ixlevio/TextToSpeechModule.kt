/*
 * Bridges device text-to-speech and on-device translation to React Native JavaScript. One engine
 * in TtsHolder.tts is shared by every call: initTTS creates it once, stopSpeak halts it, and
 * getTSSProgress attaches a TtsProgressListener to it. translateText asks ML Kit's
 * RemoteModelManager whether the target-language model is downloaded and passes the answer to
 * SpeechRequestFunction. When that work finishes, it emits an "onStop" tts-event, re-attaches the
 * progress listener and answers the JS callback.
 */
package com.ixlevio

import android.speech.tts.TextToSpeech
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import app.listeners2.ErrorEventListener
import app.listeners2.LanguageCodes
import app.listeners2.LanguageInitListener
import app.listeners2.ListenerCallback
import app.listeners2.SpeechRequestFunction
import app.dialogs2.TtsHolder
import app.react.TtsProgressListener

class TextToSpeechModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * TAG comes from name, which getName fixes as "TextToSpeech".
     */
    private val TAG: String = name
    override fun getName(): String {
        return "TextToSpeech"
    }

    companion object {
        // TtsProgressListener's progress events: "tts-event" with the engine's state.
        @JvmStatic
        fun emitEvent(module: TextToSpeechModule, reactContext: ReactContext, state: String) =
            module.sendEvent(reactContext, "tts-event", state)

        /**
         * Gives callers that hold only the module access to its private reactContext.
         */
        @JvmStatic
        fun getReactContext(module: TextToSpeechModule): ReactApplicationContext = module.reactContext
    }

    private fun sendEvent(reactContext: ReactContext, eventName: String, params: String?) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    /**
     * Registers a new TtsProgressListener on the shared engine when one exists; with no engine
     * nothing happens, and any exception thrown during registration is dropped.
     */
    fun getTSSProgress() {
        try {
            val callbacks = { speech: TextToSpeech ->
                speech.setOnUtteranceProgressListener(TtsProgressListener(this@TextToSpeechModule))
            }
            if (TtsHolder.tts != null) {
                callbacks(TtsHolder.tts!!)
            }
        } catch (ignored: Exception) {

        }
    }

    @ReactMethod
    fun initTTS(code: String, sucessCallback: Callback) {
        // The JS callback is wrapped as a ListenerCallback, and the language is mapped through
        // LanguageCodes before it reaches LanguageInitListener.
        val callbackContext = ListenerCallback { result -> sucessCallback.invoke(result) }
        var code = code
        code = LanguageCodes.getLanguageCode(code)
        val ttsBusy: Boolean = TtsHolder.busy
        // An engine is built only when none exists and TtsHolder.busy is false; otherwise the
        // callback gets busy as text right away, so an existing idle engine answers "false" and is
        // not re-initialised.
        if (!ttsBusy && TtsHolder.tts == null) {
            TtsHolder.tts = TextToSpeech(this.reactContext,
                LanguageInitListener(code, callbackContext))
        } else {
            callbackContext.onEvent(ttsBusy.toString())
        }
    }

    @ReactMethod
    fun stopSpeak() {
        if (TtsHolder.tts != null) {
            TtsHolder.tts!!.stop()
        }
    }

    @ReactMethod
    fun translateText(source: String?, target: String?, text: String?, callback: Callback) {
        // Each missing argument answers the callback with an empty string and starts no work.
        if (source == null) {
            callback.invoke("")
        } else if (target == null) {
            callback.invoke("")
        } else if (text == null) {
            callback.invoke("")
        } else {
            val context = this.reactContext

            // Completion path shared by success and failure: JS first sees the "onStop" event,
            // then the listener is re-registered, then the callback receives the result.
            val eventHandler = ListenerCallback { result ->
                sendEvent(reactContext, "tts-event", "onStop")
                getTSSProgress()
                callback.invoke(result)
            }
            val speechText: String = text!!
            // The model is chosen by the target code only; source is checked for null and not used
            // after that.
            val languageCodeVal = LanguageCodes.getLanguageCode(target)
            val modelManager = RemoteModelManager.getInstance()
            try {
                val model = TranslateRemoteModel.Builder(languageCodeVal).build()

                val task = modelManager.isModelDownloaded(model)
                val onModelReady = SpeechRequestFunction(speechText,
                    context,
                    languageCodeVal,
                    eventHandler)
                // The download check runs asynchronously: its Boolean result goes to
                // SpeechRequestFunction, and a failure goes to ErrorEventListener with the same
                // eventHandler.
                task.addOnSuccessListener { result -> onModelReady.invoke(result) }
                    .addOnFailureListener(ErrorEventListener(eventHandler, 0))
            } catch (ignored: Exception) {
                // An exception while building the model or starting the check still reaches JS
                // through eventHandler, so onStop and the callback both fire.
                eventHandler.onEvent("00000")
            }
        }
    }

}
