/*
 * Responds to the text-to-speech engine finishing start-up. On success it marks the engine in
 * TextToSpeechUtil as ready, picks a voice locale, and speaks the text given to the constructor.
 * The engine is read from TextToSpeechUtil's static field, so it must be assigned there before
 * onInit runs.
 */
package app.alert;

import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final String pendingText;

    public SpeechInitListener(String pendingText) {
        this.pendingText = pendingText;
    }

    @Override
    public final void onInit(int status) {

        if (status == TextToSpeech.SUCCESS && TextToSpeechUtil.tts != null) {

            TextToSpeechUtil.isReady = true;

            try {
                TextToSpeech engine = TextToSpeechUtil.tts;
                if (engine != null) {
                    Locale indianLocale = new Locale("en", "IN");

                    int result = engine.isLanguageAvailable(indianLocale);

                    // Values at or above LANG_AVAILABLE mean the locale can be used. Otherwise the
                    // device default is tried, and if that fails too the engine keeps its current
                    // language.
                    if (result >= TextToSpeech.LANG_AVAILABLE) {
                        engine.setLanguage(indianLocale);
                    } else {
                        Locale defaultLocale = Locale.getDefault();
                        result = engine.isLanguageAvailable(defaultLocale);

                        if (result >= TextToSpeech.LANG_AVAILABLE) {
                            engine.setLanguage(defaultLocale);
                        }
                    }
                }

            } catch (Exception e) {
                Logger.getLogger(TextToSpeechUtil.TAG)
                        .log(Level.SEVERE, e.getMessage(), e);
            }

            // This call is reached even if locale setup threw, because the catch only logs.
            TextToSpeechUtil.speak(pendingText);
        }
    }
}
