// Stand-in for the Naver speech recognition SDK (not served by any registry): the speech recogniser. No recogniser is
// available: recognize reports ERROR_NOT_AVAILABLE to the listener and nothing ever runs.
package com.naver.speech.clientapi;

import android.content.Context;

public class SpeechRecognizer {
    /** Error code: no speech recogniser is available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private SpeechRecognitionListener listener;

    public SpeechRecognizer(Context context, String clientId) throws SpeechRecognitionException {
    }

    public void setSpeechRecognitionListener(SpeechRecognitionListener listener) {
        this.listener = listener;
    }

    public void initialize() {
    }

    public void release() {
    }

    public boolean isRunning() {
        return false;
    }

    public boolean recognize(SpeechConfig config) throws SpeechRecognitionException {
        if (listener != null) {
            listener.onError(ERROR_NOT_AVAILABLE);
        }
        return false;
    }

    public void stop() {
    }

    public void cancel() {
    }
}
