/*
 * Gson model of a version check response. Besides BaseResponse's fields, its body holds a web URL
 * and the latest version record with its code, popup message, update flag and OS fields. All of
 * them are strings, and any that are absent stay null.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class AppVersionBean extends BaseResponse {

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {

        @SerializedName("web_url")
        public String web_url;

        @SerializedName("latest_version")
        public LatestVersion latestVersion;
    }

    public static class LatestVersion {

        @SerializedName("VERSION_CODE")
        public String VERSION_CODE;

        @SerializedName("POPUP_MESSAGE")
        public String POPUP_MESSAGE;

        @SerializedName("FORCE_UPDATE_FLAG")
        public String FORCE_UPDATE_FLAG;

        @SerializedName("OS_YN")
        public String OS_YN;

        @SerializedName("OS_TXT")
        public String OS_TXT;

    }


}
