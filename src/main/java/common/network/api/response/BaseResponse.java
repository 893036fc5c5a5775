package common.network.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server's JSON answers: a header with the result code and message, then the body
 * that each subclass declares.
 */
public class BaseResponse implements Serializable {

    /** The header's resultCode on success. */
    public static final String SUCCESS_CODE = "0000";

    @SerializedName("header")
    public Header header;

    public boolean isSuccess() {
        return header != null && SUCCESS_CODE.equals(header.resultCode);
    }

    public static class Header implements Serializable {
        @SerializedName("resultCode")
        public String resultCode;

        @SerializedName("resultMsg")
        public String resultMsg;
    }
}
