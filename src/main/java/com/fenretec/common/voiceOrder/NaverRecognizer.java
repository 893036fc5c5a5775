package com.fenretec.common.voiceOrder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenretec.common.util.Logger2;
import com.naver.speech.clientapi.SpeechConfig;
import com.naver.speech.clientapi.SpeechRecognitionException;
import com.naver.speech.clientapi.SpeechRecognitionListener;
import com.naver.speech.clientapi.SpeechRecognitionResult;
import com.naver.speech.clientapi.SpeechRecognizer;

import java.util.List;

/**
 * Wraps the Naver speech recogniser for Korean speech and passes each of its events to a Handler,
 * as a Message whose what is one of the MSG_ codes below.
 */
public class NaverRecognizer implements SpeechRecognitionListener {

    private static final String TAG = "NaverRecognizer";

    /** The recogniser is ready to listen. */
    public static final int MSG_CLIENT_READY = 2901;
    /** Recorded audio; obj is the short[] of samples. */
    public static final int MSG_AUDIO_RECORDING = 2902;
    /** Text recognised so far; obj is the String. */
    public static final int MSG_PARTIAL_RESULT = 2903;
    /** The end of speech was detected. */
    public static final int MSG_END_POINT_DETECTED = 2904;
    /** The recognised text; obj is the best candidate String ("" when there was none). */
    public static final int MSG_FINAL_RESULT = 2905;
    /** Recognition failed; arg1 is the SDK's error code. */
    public static final int MSG_RECOGNITION_ERROR = 2906;
    /** The recogniser has stopped listening. */
    public static final int MSG_CLIENT_INACTIVE = 2907;
    /** How the end of speech is detected; obj is the SpeechConfig.EndPointDetectType. */
    public static final int MSG_END_POINT_DETECT_TYPE_SELECTED = 2908;

    private final Handler handler;
    private SpeechRecognizer speechRecognizer;

    /**
     * @param handler  receives the recogniser's events
     * @param clientId the app's Naver speech client id
     */
    public NaverRecognizer(Context context, Handler handler, String clientId) {
        this.handler = handler;
        try {
            speechRecognizer = new SpeechRecognizer(context, clientId);
            speechRecognizer.setSpeechRecognitionListener(this);
        } catch (SpeechRecognitionException e) {
            Logger2.e(TAG, "SpeechRecognizer " + e.getMessage());
        }
    }

    /**
     * @return the SDK recogniser, or null when the SDK refused to create one
     */
    public SpeechRecognizer getSpeechRecognizer() {
        return speechRecognizer;
    }

    /**
     * Starts listening for Korean speech; the end of speech is detected automatically.
     */
    public void recognize() {
        if (speechRecognizer == null) {
            send(MSG_RECOGNITION_ERROR, SpeechRecognizer.ERROR_NOT_AVAILABLE, null);
            return;
        }
        try {
            speechRecognizer.recognize(new SpeechConfig(SpeechConfig.LanguageType.KOREAN,
                    SpeechConfig.EndPointDetectType.AUTO));
        } catch (SpeechRecognitionException e) {
            Logger2.e(TAG, "recognize() " + e.getMessage());
            send(MSG_RECOGNITION_ERROR, SpeechRecognizer.ERROR_NOT_AVAILABLE, null);
        }
    }

    @Override
    public void onInactive() {
        Logger2.d(TAG, "onInactive()");
        send(MSG_CLIENT_INACTIVE, 0, null);
    }

    @Override
    public void onReady() {
        Logger2.d(TAG, "onReady()");
        send(MSG_CLIENT_READY, 0, null);
    }

    @Override
    public void onRecord(short[] speech) {
        send(MSG_AUDIO_RECORDING, 0, speech);
    }

    @Override
    public void onPartialResult(String partialResult) {
        Logger2.d(TAG, "onPartialResult() " + partialResult);
        send(MSG_PARTIAL_RESULT, 0, partialResult);
    }

    @Override
    public void onEndPointDetected() {
        Logger2.d(TAG, "onEndPointDetected()");
        send(MSG_END_POINT_DETECTED, 0, null);
    }

    @Override
    public void onResult(SpeechRecognitionResult result) {
        String text = "";
        if (result != null) {
            List<String> results = result.getResults();
            if (results != null && !results.isEmpty() && results.get(0) != null) {
                text = results.get(0);
            }
        }
        Logger2.d(TAG, "onResult() " + text);
        send(MSG_FINAL_RESULT, 0, text);
    }

    @Override
    public void onError(int errorCode) {
        Logger2.e(TAG, "onError() errorCode = " + errorCode);
        send(MSG_RECOGNITION_ERROR, errorCode, null);
    }

    @Override
    public void onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType epdType) {
        send(MSG_END_POINT_DETECT_TYPE_SELECTED, 0, epdType);
    }

    private void send(int what, int arg1, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, 0, obj);
        handler.sendMessage(msg);
    }
}
