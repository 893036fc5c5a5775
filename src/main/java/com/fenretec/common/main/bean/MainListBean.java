/*
 * Response whose body keeps each entry as a raw JsonObject. The nested holders map the "meta" key,
 * or map the "data" key either as one JsonObject or as a list of them.
 */
package com.fenretec.common.main.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.util.List;

public class MainListBean extends BaseResponse {

    @SerializedName("body")
    public List<JsonObject> body;

    public static class ParseMetaBean {
        @SerializedName("meta")
        public MetaBean meta;
    }

    public static class ParseObjectDataBean {
        @SerializedName("data")
        public JsonObject data;
    }


    public static class ParseArrayDataBean {
        @SerializedName("data")
        public List<JsonObject> data;
    }
}
