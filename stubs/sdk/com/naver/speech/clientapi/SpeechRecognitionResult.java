// Stand-in for the Naver speech recognition SDK (not served by any registry): the candidate texts of a recognition.
package com.naver.speech.clientapi;

import java.util.List;

public class SpeechRecognitionResult {
    private final List<String> results;

    public SpeechRecognitionResult(List<String> results) {
        this.results = results;
    }

    public List<String> getResults() {
        return results;
    }
}
