/*
 * Holds a response whose body is parsed as GnbMenuBean.BodyBean, so a body with only webPageOpen
 * leaves the other BodyBean fields null.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;

public class WebPageOpen extends BaseResponse implements Serializable {
    @SerializedName("body")
    public GnbMenuBean.BodyBean body;

    public static class BodyBean implements Serializable {
        @SerializedName("webPageOpen")
        public GnbMenuBean.WebPopupBean webPageOpen;
    }
}
