/*
 * Gson model of a response whose body holds a single string, chkGoodsPossibleYn, which stays null
 * when absent.
 */
package com.fenretec.common.lottewebview.data;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

public class chkGoodsPossibleBean extends BaseResponse {
    @SerializedName("body")
    public RecentIcon body;

    public static class RecentIcon {
        @SerializedName("chkGoodsPossibleYn")
        public String chkGoodsPossibleYn;
    }
}
