/*
 * BaseResponse subtype whose body key maps to a BodyBean that holds resultCd and resultMsg as
 * strings.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;

public class ResponseMbrCouDown extends BaseResponse {

    @SerializedName("body")
    public BodyBean body;

    /**
     * A non-static inner class, so each BodyBean instance is tied to an enclosing response object.
     */
    public class BodyBean implements Serializable {
        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resultCd")
        public String resultCd;
    }

}
