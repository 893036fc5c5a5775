package com.fenretec.common.gnb;

/**
 * GNB 알파 처리 값
 */
public class GnbAlphaBean {
    /**
     * Plain holder with no range or clamping applied to any of the three values.
     */
    public float timeAlpha;
    public float layoutAlpha;
    public float top;
}
