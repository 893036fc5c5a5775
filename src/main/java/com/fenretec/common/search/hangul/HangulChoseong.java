package com.fenretec.common.search.hangul;

/**
 * 한글 초성 유틸리티
 */
public final class HangulChoseong {

    // 초성 자모(ㄱ..ㅎ)를 U+1100 기준으로 오름차순 나열.
    // 순서가 바뀌면 안됩니다.
    private static final int[] COMPAT_CHOSEONG_CODES = {
            '\u3131', '\u3132', '\u3134', '\u3137', '\u3138',
            '\u3139', '\u3141', '\u3142', '\u3143', '\u3145',
            '\u3146', '\u3147', '\u3148', '\u3149', '\u314a',
            '\u314b', '\u314c', '\u314d', '\u314e',
    };

    // 초성 하나당 음절 수: 중성 21 x 종성 28 = 588
    private static int toChoseongIndex(char c) {
        // Syllables start at U+AC00 with 588 per initial. For example, U+B098 minus U+AC00 is
        // 1176, and 1176 / 588 gives index 2.
        return (c - 0xAC00) / 588;
    }

    /** 한글 음절에서 초성 문자 U+11xx 를 얻습니다. */
    public static char getChoseong(char c) {
        // Any non-syllable gives '\0', so callers must check for it.
        if (!isSyllable(c)) return '\0';
        // Adding 0x1100 maps index 0..18 onto U+1100..U+1112.
        return (char) (toChoseongIndex(c)
                + 0x1100);
    }

    /** 한글 음절에서 호환 초성 문자 U+3xxx 를 얻습니다. */
    public static char getCompatChoseong(char c) {
        if (!isSyllable(c)) return '\0';
        // isSyllable keeps the index within the 19-entry table: the last syllable, U+D7A3, gives
        // index 18.
        return (char) COMPAT_CHOSEONG_CODES[toChoseongIndex(c)];
    }

    /** U+1100 ~ U+1112 까지의 초성입니까? */
    public static boolean isChoseong(char c) {
        return '\u1100' <= c && c <= '\u1112';
    }

    /** U+3131 ~ U+314E 까지의 초성입니까? */
    public static boolean isCompatChoseong(char c) {
        return '\u3131' <= c && c <= '\u314e';
    }

    /** U+AC00 ~ U+D7A3 까지의 음절입니까? */
    public static boolean isSyllable(char c) {
        return '\uac00' <= c && c < '\ud7a4';
    }
}
