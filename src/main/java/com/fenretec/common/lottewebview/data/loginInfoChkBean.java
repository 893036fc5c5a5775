package com.fenretec.common.lottewebview.data;

import com.fenretec.common.util.Logger2;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class loginInfoChkBean extends BaseResponse {

    private static final String TAG = "loginInfoChkBean";

    @SerializedName("body")
    public Login body;

    /**
     * When Java serialization calls these hooks, any exception is only logged. A failed read
     * leaves the fields at their defaults instead of aborting.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        try {
            objectInputStream.defaultReadObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) {
        try {
            objectOutputStream.defaultWriteObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    /**
     * A primitive boolean, so a missing "isLogin" reads as false.
     */
    public static class Login {
        @SerializedName("isLogin")
        public boolean isLogin;
    }
}
