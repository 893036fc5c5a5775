// Stand-in for the Naver speech recognition SDK (not served by any registry): the settings of one recognition.
package com.naver.speech.clientapi;

public class SpeechConfig {

    public enum LanguageType {
        KOREAN,
        ENGLISH
    }

    public enum EndPointDetectType {
        AUTO,
        MANUAL,
        HYBRID
    }

    private final LanguageType languageType;
    private final EndPointDetectType endPointDetectType;

    public SpeechConfig(LanguageType languageType, EndPointDetectType endPointDetectType) {
        this.languageType = languageType;
        this.endPointDetectType = endPointDetectType;
    }
}
