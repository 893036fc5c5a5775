// Stand-in for the Naver speech recognition SDK (not served by any registry): the recogniser's event listener.
package com.naver.speech.clientapi;

public interface SpeechRecognitionListener {
    void onInactive();

    void onReady();

    void onRecord(short[] speech);

    void onPartialResult(String partialResult);

    void onEndPointDetected();

    void onResult(SpeechRecognitionResult result);

    void onError(int errorCode);

    void onEndPointDetectTypeSelected(SpeechConfig.EndPointDetectType epdType);
}
