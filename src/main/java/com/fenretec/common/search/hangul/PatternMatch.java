/*
 * Immutable record of one pattern hit. It keeps the matched substring, its start in the input and
 * the matcher that found it, so nextMatch can resume searching right after the hit. EMPTY stands
 * for no match and reports success false.
 */
package com.fenretec.common.search.hangul;

/**
 * 패턴 매칭 정보
 */
public final class PatternMatch {
    public static final PatternMatch EMPTY = new PatternMatch();
    private final PatternMatcher matcher;
    private final String input;
    private final String matchedText;
    private final int start;
    private final boolean found;

    PatternMatch(PatternMatcher matcher, String input, int start, int length) {
        this.matcher = matcher;
        this.input = input;
        // The substring is taken at construction, so start + length must lie within input. For
        // example, input "abc", start 1 and length 2 give "bc".
        this.matchedText = input.substring(start, start + length);
        this.start = start;
        this.found = true;
    }

    private PatternMatch() {
        this.matcher = null;
        this.input = null;
        this.matchedText = "";
        this.start = 0;
        this.found = false;
    }

    public int index() {
        return start;
    }

    public int length() {
        return matchedText.length();
    }

    public PatternMatch nextMatch() {
        if (input == null)
            return EMPTY;
        // The next search starts right after this hit: a hit at 3 of length 2 resumes at 5. EMPTY
        // has a null input, so it returns EMPTY again.
        return matcher.match(input, start + matchedText.length());
    }

    public boolean success() {
        return found;
    }

    public String value() {
        return matchedText;
    }
}
