/*
 * Gson model of a response whose body holds one boolean, isLogin. Its custom serialization hooks
 * do the default field reading and writing, and log any failure before rethrowing it unchanged.
 */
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
     * When Java serialization calls these hooks, any exception is logged and passed on to the
     * caller.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        try {
            objectInputStream.defaultReadObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
            loginInfoChkBean.<RuntimeException>rethrow(e);
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) {
        try {
            objectOutputStream.defaultWriteObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
            loginInfoChkBean.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public static class Login {
        @SerializedName("isLogin")
        public boolean isLogin;
    }
}
