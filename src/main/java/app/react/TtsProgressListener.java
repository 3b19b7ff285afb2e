/*
 * Forwards text-to-speech progress to the owning TextToSpeechModule as React events: a start
 * becomes "onStart", completion "onDone" and an error "onStop". The utterance id is not passed on,
 * so every utterance produces the same event names.
 */
package app.react;

import android.speech.tts.UtteranceProgressListener;

import com.ixlevio.TextToSpeechModule;

public final class TtsProgressListener extends UtteranceProgressListener {
    /**
     * Supplies both the emitter and, through getReactContext, the context that each event is sent
     * with.
     */
    public final TextToSpeechModule module;

    public TtsProgressListener(TextToSpeechModule module) {
        this.module = module;
    }
    @Override
    public final void onDone(String utteranceId) {
        TextToSpeechModule module = this.module;
        TextToSpeechModule.emitEvent(module, TextToSpeechModule.getReactContext(module), "onDone");
    }

    @Override
    public final void onError(String utteranceId) {
        TextToSpeechModule module = this.module;
        TextToSpeechModule.emitEvent(module, TextToSpeechModule.getReactContext(module), "onStop");
    }

    @Override
    public final void onStart(String utteranceId) {
        TextToSpeechModule module = this.module;
        TextToSpeechModule.emitEvent(module, TextToSpeechModule.getReactContext(module), "onStart");
    }
}
