// Stand-in for the Baidu TTS SDK class com.baidu.tts.client.SpeechSynthesizer: plays no sound; each speak
// runs the listener through the synthesis and speech callbacks of its text.
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_BITRATE_PCM = "pcm_rate";

    private static final int ERROR_NOT_INIT = -1;
    private static final int ERROR_TEXT_EMPTY = -2;
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private Context context;
    private SpeechSynthesizerListener listener;
    private boolean initialized;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setParam(String key, String value) {
        // Key and value are ignored here, so speaker, encoding and rate settings change nothing,
        // whereas the SDK applies them.
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialized = context != null;
        return initialized ? 0 : ERROR_NOT_INIT;
    }

    public int speak(String text) {
        String id = String.valueOf(utterances++);
        if (!initialized || text == null || text.isEmpty()) {
            int code = initialized ? ERROR_TEXT_EMPTY : ERROR_NOT_INIT;
            if (listener != null) {
                listener.onError(id, new SpeechError(code, initialized ? "text is empty" : "tts not initialized"));
            }
            return code;
        }
        // Unlike the SDK, which calls back as synthesis and playback go on after speak has
        // returned, this stub runs these callbacks in turn before returning and never calls
        // onSynthesizeDataArrived.
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechProgressChanged(id, text.length());
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public int pause() {
        return initialized ? 0 : ERROR_NOT_INIT;
    }

    public int resume() {
        return initialized ? 0 : ERROR_NOT_INIT;
    }

    public int stop() {
        return initialized ? 0 : ERROR_NOT_INIT;
    }

    public int release() {
        initialized = false;
        return 0;
    }
}
