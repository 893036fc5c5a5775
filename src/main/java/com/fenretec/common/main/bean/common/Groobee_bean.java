/*
 * Serializable response whose body wraps one result of three strings: a show flag, an image type
 * and a link URL. Each nested class also implements Serializable, because serializing the response
 * also writes the body and result objects.
 */
package com.fenretec.common.main.bean.common;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;

public class Groobee_bean extends BaseResponse implements Serializable {
    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean implements Serializable {
        @SerializedName("result")
        public GroobeeResult result;
    }

    public static class GroobeeResult implements Serializable {

        @SerializedName("showFlag")
        public String showFlag;// Y인경우 노출
        @SerializedName("imageType")
        public String imageType;//noresult : item없음, nostate :비회원

        @SerializedName("linkUrl")
        public String linkUrl;
    }

}
