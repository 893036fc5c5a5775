// Stand-in for the Naver speech recognition SDK (not served by any registry): thrown when a recogniser cannot be used.
package com.naver.speech.clientapi;

public class SpeechRecognitionException extends Exception {

    public SpeechRecognitionException(String message) {
        super(message);
    }
}
