package com.fenretec.common.search.hangul;

/**
 * Finds a search pattern in a text, letting a Hangul initial consonant (초성) in the pattern stand
 * for any syllable that starts with it: "ㄱㅂ" finds "가방" and "가방" itself, "ㄴ이키" finds "나이키".
 * Both the compatibility jamo (U+3131..) and the conjoining initials (U+1100..) are accepted.
 * Other characters match themselves, ignoring letter case.
 */
public final class PatternMatcher {

    private final String pattern;

    public PatternMatcher(String pattern) {
        this.pattern = pattern == null ? "" : pattern;
    }

    public PatternMatch match(String input) {
        return match(input, 0);
    }

    /**
     * First match that starts at startIndex or later. An empty pattern, a null input or no match
     * gives PatternMatch.EMPTY, so nextMatch() loops always end.
     */
    public PatternMatch match(String input, int startIndex) {
        if (input == null || pattern.isEmpty())
            return PatternMatch.EMPTY;

        int length = pattern.length();
        for (int start = Math.max(startIndex, 0); start + length <= input.length(); start++) {
            if (matchesAt(input, start))
                return new PatternMatch(this, input, start, length);
        }
        return PatternMatch.EMPTY;
    }

    private boolean matchesAt(String input, int start) {
        for (int i = 0; i < pattern.length(); i++) {
            if (!matches(pattern.charAt(i), input.charAt(start + i)))
                return false;
        }
        return true;
    }

    private static boolean matches(char p, char c) {
        if (p == c)
            return true;
        if (HangulChoseong.isCompatChoseong(p))
            return HangulChoseong.getCompatChoseong(c) == p;
        if (HangulChoseong.isChoseong(p))
            return HangulChoseong.getChoseong(c) == p;
        return Character.toLowerCase(p) == Character.toLowerCase(c);
    }
}
