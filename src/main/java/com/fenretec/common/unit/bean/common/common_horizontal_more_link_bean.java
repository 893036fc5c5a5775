/*
 * Serializable holder for a horizontal more link's image value, minimum height, text, URL and
 * gaStr.
 */
package com.fenretec.common.unit.bean.common;

import java.io.Serializable;

public class common_horizontal_more_link_bean  implements Serializable {
    /**
     * Starts at -1 instead of int's default 0.
     */
    public int moreImg = -1;            // 더보기 이미지
    public int minHeight;
    public String moreTxt;              // 더보기 텍스트
    public String moreLinkUrl;          // 더보기 링크
    public String gaStr;
}
