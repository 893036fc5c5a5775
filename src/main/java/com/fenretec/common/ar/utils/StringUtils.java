package com.fenretec.common.ar.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 문자열 관련 유틸.
 */
@SuppressWarnings("unused")
public class StringUtils {

    /**
     * 문자열이 null 이거나 비어있는지 확인
     */
    public static boolean IsNullOrEmpty(String moin) {
        return moin == null || moin.isEmpty();
    }

    /**
     * 해당 URI 의 파일명을 반환
     */
    public static String getFileNameFromUri(String uri) {
        // With no slash the input comes back unchanged, and a trailing slash yields an empty
        // string.
        int lastSlashIndex = uri.lastIndexOf('/');
        if (lastSlashIndex > -1) {
            uri = uri.substring(lastSlashIndex + 1);
        }
        return uri;
    }

    /**
     * 한글 문자만 URL 인코딩하고 공백은 %20 으로 치환
     */
    public static String urlEncodeOnlyKor(String input) throws UnsupportedEncodingException {
        // Only precomposed Hangul syllables U+AC00..U+D7A3 are encoded; Jamo and all other
        // characters stay as they are. Each replace covers every occurrence, so repeated syllables
        // are fine.
        for(Character c : input.toCharArray()) {
            if(0xAC00 <= c && c <= 0xD7A3) {
                String character = String.valueOf(c);
                input = input.replace(character, URLEncoder.encode(character, "UTF-8"));
            }
        }
        // URLEncoder only saw syllables, so spaces are converted here.
        return input.replace(" ", "%20"); // replace white space with %20
    }

}
