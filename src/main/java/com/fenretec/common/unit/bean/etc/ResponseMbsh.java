/*
 * BaseResponse subtype whose body is a JSON array; each element's data object becomes an
 * f_etc_mbsh_bean.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseMbsh extends BaseResponse {

    @SerializedName("body")
    public ArrayList<BodyBean> body;


    public class BodyBean implements Serializable {


        /**
         * The field is named after its type, but its JSON key is data.
         */
        @SerializedName("data")
        public f_etc_mbsh_bean f_etc_mbsh_bean;

    }

}
