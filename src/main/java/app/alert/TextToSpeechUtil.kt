/*
 * Reads voice text out of notification data and speaks it through one shared TextToSpeech engine.
 * speakIfNeeded checks the voice_notification preference and takes voiceText from the data map or
 * from its nested smtCustomPayload JSON. It then cancels any pending speech job and, on an IO
 * coroutine, either speaks with a ready engine or shuts it down and builds a new one. The engine,
 * its ready flag and the current job are state shared across calls.
 */
package app.alert

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import org.json.JSONObject
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// ============================================
// TextToSpeechUtil - Kotlin Object
// ============================================

object TextToSpeechUtil {
    @JvmField
    val TAG = TextToSpeechUtil::class.java.name
    @JvmField
    var tts: TextToSpeech? = null
    var speechJob: Job? = null
    /**
     * speakIfNeeded reuses the engine only when this flag is true and tts is non-null; otherwise
     * it replaces the engine.
     */
    @JvmField
    var isReady = false

    @JvmStatic
    fun speak(text: String) {
        // The music stream is raised to its maximum before every utterance, and flag 0 shows no
        // volume UI. QUEUE_FLUSH drops anything still queued, so newer text interrupts older text.
        // With tts null the volume still rises but nothing is spoken.
        try {
            // Set volume to maximum
            val audioManager = AppContextHolder.appContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
            )

            // Speak text
            tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        } catch (e: Exception) {
            Logger.getLogger(TAG).log(Level.SEVERE, e.message, e)
        }
    }

    /**
     * Returns key's value inside the JSON text stored under dataKey; for example, dataKey
     * smtCustomPayload holding {"voiceText":"Hi"} with key voiceText gives Hi. It returns null for
     * an empty map, a missing dataKey, or a missing or empty value. It also returns null for
     * invalid JSON, which is additionally logged and reported as an event.
     */
    fun getCustomPayloadValue(dataKey: String, key: String, dataMap: Map<String, String>): String? {
        if (dataMap.isNotEmpty()) {
            try {
                if (dataMap.containsKey(dataKey)) {
                    val json = JSONObject(dataMap.getValue(dataKey))
                    if (json.has(key) && json.getString(key).isNotEmpty()) {
                        return json.getString(key)
                    }
                }
            } catch (e: Exception) {
                Logger.getLogger("TextToSpeechUtil").log(Level.SEVERE, e.message)
                val bundle = Bundle()
                val cleanName = "getNetcoreData".replace("[ -]".toRegex(), "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(cleanName, bundle)
            }
        }
        return null
    }

    fun speakIfNeeded(dataMap: Map<String, String>) {
        val prefs = PrefsHelper.prefs!!
        val needToSpeak = prefs.getBoolean("voice_notification", true)

        if (needToSpeak) {
            var textToSpeak: String? = null

            if (dataMap.isNotEmpty()) {
                try {
                    // The top-level map is read unless smtCustomPayload is present; in that case
                    // only the nested JSON counts and top-level flags are ignored.
                    var jsonObject = JSONObject(dataMap)

                    if (dataMap.containsKey("smtCustomPayload")) {
                        jsonObject = JSONObject(dataMap.getValue("smtCustomPayload"))
                    }

                    // isVoiceEnabled matches true in any letter case; a missing voiceText throws,
                    // which leaves nothing to speak.
                    if (jsonObject.has("isVoiceEnabled") && jsonObject.getString("isVoiceEnabled").isNotEmpty()) {
                        if (jsonObject.getString("isVoiceEnabled").equals("true", ignoreCase = true)) {
                            textToSpeak = jsonObject.getString("voiceText")
                        }
                    }
                } catch (e: Exception) {
                    Logger.getLogger("TextToSpeechUtil").log(Level.SEVERE, e.message)
                    val bundle = Bundle()
                    val cleanName = "checkIsNeedToSpeak".replace("[ -]".toRegex(), "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(cleanName, bundle)
                }
            }

            // The literal text null is skipped, as are null and empty values.
            if (!textToSpeak.isNullOrEmpty() && textToSpeak != "null") {
                val text = textToSpeak

                // Cancel previous job
                speechJob?.cancel(null)

                // Launch new coroutine for speech
                speechJob = CoroutineScope(Dispatchers.IO).launch {
                    if (tts != null && isReady) {
                        speak(text)
                    } else {
                        // Any older engine is shut down before the new one is built, and the text
                        // goes to the new engine's init listener.
                        tts?.shutdown()
                        tts = TextToSpeech(AppContextHolder.appContext(), SpeechInitListener(text))
                    }
                }
            }
        }
    }

    /**
     * The data map of a STOMP message's body, a JSON object: each key with its value as text (a
     * nested object such as smtCustomPayload stays its JSON), the shape of a push message's data.
     */
    fun getStompNotificationData(body: String): MutableMap<String, String> {
        // Invalid JSON throws JSONException here, and it is not caught.
        val json = JSONObject(body)
        val data = mutableMapOf<String, String>()
        for (key in json.keys()) {
            data[key] = json.getString(key)
        }
        return data
    }
}
