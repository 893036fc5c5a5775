/*
 * Gson maps the JSON keys txt, linkUrl and gaStr onto these fields; missing keys leave them null.
 */
package com.fenretec.common.unit.bean.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class common_more_link_bean  implements Serializable {
    @SerializedName("txt")
    public String txt;              // 더보기 텍스트
    @SerializedName("linkUrl")
    public String linkUrl;          // 더보기 링크
    @SerializedName("gaStr")
    public String gaStr;                // 구글용데이터
}
